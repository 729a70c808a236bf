/*
 * Runs the app's launch screen: onCreate installs the splash screen, calls performCreate to set up
 * the injection holder, keeps the splash up through a DeferredCallback and logs an "app_open"
 * analytics event. The component manager is made once, lazily, under a lock, and it backs both the
 * view-model factory and generatedComponent. Each resume checks Google Play Services, resets the
 * auth view model's load state to LOADING, starts an observer coroutine and swaps in a new state
 * collector. onDestroy clears the saved-state holder that performCreate stored.
 */
package com.galneto.recognition360.ui.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.context.SharedUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.ui.handlers.ActivityInjector
import app.ui.handlers.MainActivityStateCollector
import app.ui.handlers.MainActivityStateObserver
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.profile.AuthViewModel
import app.state.AuthState
import app.state2.AuthUiState
import splash.DeferredCallback
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import timber.log.Timber

class MainActivity : AppCompatActivity(), ComponentManagerProvider  {
    private var componentHolder: SavedStateHandleHolder? = null
    /**
     * Volatile works with the second null check inside the synchronized block, so threads that
     * call getComponentManager at the same time share one manager.
     */
    @Volatile private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    @JvmField var injected = false
    private var stateCollector: Job? = null

    val mainViewModel = viewModels<AuthViewModel>()

    init {
        addOnContextAvailableListener(ActivityInjector(this, 8))
    }

    /**
     * The outer check skips the lock once a manager exists. The inner check stops a thread that
     * waited on the lock from replacing the manager another thread has just made.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }



    /**
     * This calls super.onCreate itself, so onCreate must not call it again. The holder is kept
     * only when the application provides components; otherwise componentHolder stays null and
     * onDestroy has nothing to clear.
     */
    fun performCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val application = application
        if (application is ComponentManagerProvider) {
            val holder = getComponentManager().savedStateHandleHolder
            componentHolder = holder
            // An invalid holder receives the activity's current default view-model creation
            // extras.
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Wraps the platform's default factory, so view models obtained through viewModels, such as
     * mainViewModel, are built by the Hilt activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any? {
        return getComponentManager().generatedComponent()
    }


    companion object { const val UNSET = 0 }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library picks its API 31 or older form; install runs before
        // performCreate, which calls super.onCreate.
        val splashScreen = installSplashScreen()
        performCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition(DeferredCallback(1, this))


        // Bundle.EMPTY sends the event with no parameters. Any failure while getting analytics or
        // logging the event is only recorded with Timber, so startup goes on.
        val mainBundle = Bundle.EMPTY
        try{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.logEvent("app_open", mainBundle)
        }catch (ex: Throwable){
            Timber.e(ex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = componentHolder
        if (null != holder) {
            holder.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        //check Google Play Services error
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val context: Context = SharedUtils.getAppContext()
        val status: Int = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // A user-resolvable error is logged with its error string. For any status other than
        // SUCCESS, makeGooglePlayServicesAvailable is then called with this activity.
        if (status != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                Timber.tag(GoogleApiAvailability::class.java.simpleName)
                Timber.w(GoogleApiAvailability.getInstance().getErrorString(status))
            }
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
        }
        // Each resume checks again; one collector routes what the check finds, once: the state routed
        // before (the offline screen) is dropped and the collector of the last resume stopped.
        mainViewModel.value.loadState.value = AuthUiState(AuthState.LOADING)
        // Both coroutines run in lifecycleScope, so they end when the activity is destroyed. A new
        // observer is launched on every resume.
        lifecycleScope.launch{
            MainActivityStateObserver(this@MainActivity)(this)
        }
        stateCollector?.cancel()
        stateCollector = lifecycleScope.launch{
            MainActivityStateCollector(this@MainActivity)(this)
        }
    }
}
