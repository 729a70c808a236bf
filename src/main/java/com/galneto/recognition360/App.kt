package com.galneto.recognition360

import android.app.Application
import android.content.Context

import androidx.work.Configuration
import app.di.SingletonComponent
import app.databinding.CallbackDispatcher
import app.di.SwitchProvider
import app.workers.AppWorkerFactory
import com.galneto.recognition360.workers.CompanyDataSyncWorker
import com.galneto.recognition360.workers.PushNotificationWorker
import components.ComponentManagerProvider
import io.sentry.android.core.SentryAndroid
import timber.log.Timber

/**
 * The application: created by Android from the manifest, it holds the one instance that the
 * program's static context accessors read.
 */
class App : Application(), ComponentManagerProvider, Configuration.Provider {

    /** The app's graph, made on first use; screens and view models take their dependencies from it. */
    val component by lazy { SingletonComponent(SingletonComponent.ContextModule(this)) }

    override fun generatedComponent(): Any = component

    /** WorkManager builds the app's workers through AppWorkerFactory, keyed by worker class name. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(
            AppWorkerFactory(
                mapOf(
                    CompanyDataSyncWorker::class.java.name to SwitchProvider(component, 0),
                    PushNotificationWorker::class.java.name to SwitchProvider(component, 1)
                )
            )
        ).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        // Sentry's options come from CallbackDispatcher; the manifest's io.sentry.enabled keeps it local.
        SentryAndroid.init(this, CallbackDispatcher(this, 0))
    }

    fun getAppContext(): Context = applicationContext

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @get:JvmName("appContext")
        val appContext: Context
            get() = instance.applicationContext

        @get:JvmName("context")
        val context: Context
            get() = instance.applicationContext

        fun getAppContext(): Context = instance.applicationContext

        fun getContext(): Context = instance.applicationContext

        fun applicationContext(): Context = instance.applicationContext
    }
}
