/*
 * Shows the screen telling the user the app is outdated. It inflates activity_app_outdated, checks
 * for its one button, builds the binding, and attaches ActionClickListener2 to the button. Hilt
 * support is wired in this class itself. An ActivityInjector is registered as a context-available
 * listener at construction. A component manager is created lazily and backs generatedComponent and
 * the view-model factory. Its SavedStateHandleHolder is prepared in onCreate and cleared in
 * onDestroy.
 */
package com.galneto.recognition360.ui.activities

import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import components.ComponentManagerProvider
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import com.galneto.recognition360.R
import databinding.ActivityAppOutdatedBinding
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.ActivityInjector

class AppOutdatedActivity : AppCompatActivity(), ComponentManagerProvider {

    @JvmField
    var stateHolder: SavedStateHandleHolder? = null

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    lateinit var binding: ActivityAppOutdatedBinding

    @JvmField
    val componentManagerLock = Any()

    @JvmField var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    // Lazily creates the component manager under a lock
    fun getOrCreateComponentManager(): ActivityComponentManager {
        // Double-checked locking. The volatile read skips the lock once the manager exists, and
        // the second check under the lock stops two threads from creating separate managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    fun createWithStateHolder(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is only fetched when the application provides components. Otherwise
        // stateHolder stays null and onDestroy clears nothing.
        if (application is ComponentManagerProvider) {
            val holder = getOrCreateComponentManager().savedStateHandleHolder
            stateHolder = holder
            // Creation extras are attached only while the holder is invalid.
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = getOrCreateComponentManager().generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithStateHolder(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_app_outdated, null, false)
        // The lookup can return null. A missing button is reported with its resource name at
        // creation instead of failing later at the click listener.
        val button = io.sentry.config.a_2.U(view, R.id.button) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root of the inflated layout must be a LinearLayout; any other type throws
        // ClassCastException here.
        val layout = view as LinearLayout
        binding = ActivityAppOutdatedBinding(layout, button)
        setContentView(layout)

        binding.button.setOnClickListener(ActionClickListener2(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = stateHolder
        if (holder != null) {
            holder.clear()
        }
    }

}
