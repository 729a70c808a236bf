/*
 * Builds the awards screen and connects it to its data and navigation. onCreate first runs
 * initializeInjection, whose super.onCreate call fires the injection listener registered in init.
 * It then inflates the layout, checks each required child view in a fixed order and builds the
 * binding. After that it logs an analytics event, sets up the toolbar, adapter and placeholder
 * rows, and launches the loaders on lifecycleScope. componentManager() lazily creates the one
 * ActivityComponentManager used by injection and generatedComponent, and the
 * SavedStateHandleHolder it hands out is kept so onDestroy can clear it. Redeem requests, through
 * RedeemDelegate or adapterCallback, end in openRedemptionPlatform.
 */
package com.galneto.recognition360.ui.activities

import app.api.ActionLambda
import app.ui.adapters.MixedItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.RedeemDelegate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import kotlinx.coroutines.launch
import app.databinding.QuantityBinding
import components.ComponentManagerProvider
import app.ui.handlers.AwardsFirstLoader
import app.ui.handlers.AwardsRefreshLoader
import app.ui.handlers.AwardsSecondLoader
import app.ui.handlers.MenuActionHandler
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import timber.log.Timber
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.profile.RewardsViewModel

/**
 * As a RedeemDelegate it receives redemption requests; as a ComponentManagerProvider it exposes
 * generatedComponent, which the injection listener below relies on.
 */
class MyAwardsActivity : AppCompatActivity(), RedeemDelegate, ComponentManagerProvider {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * View binding for the activity.
     */
    lateinit var viewBinding: QuantityBinding
    
    /**
     * The ViewModel associated with this activity.
     */
    val awardsViewModel: RewardsViewModel by viewModels()
    
    /**
     * Callback that opens a redemption platform.
     */
    val adapterCallback: (String) -> Unit = { platformId: String ->
        openRedemptionPlatform(platformId)
    }

    /**
     * The adapter for the RecyclerView.
     */
    lateinit var adapter: MixedItemAdapter

    /**
     * Set only in initializeInjection and only when the application is a ComponentManagerProvider;
     * otherwise it stays null and onDestroy skips clearing it.
     */
    var viewModelComponent: SavedStateHandleHolder? = null

    val componentLock = Any()

    /**
     * Set to true before the injector runs, so a repeated context-available callback does not
     * inject the activity twice.
     */
    @JvmField var injected = false

    /**
     * Volatile so the unlocked null check in componentManager() sees a manager written by another
     * thread only once it is fully published.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    init {
        // ComponentActivity dispatches this listener inside super.onCreate, which
        // initializeInjection calls first, so injected members are in place before the layout is
        // inflated.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MyAwardsActivity_GeneratedInjector).injectMyAwardsActivity(this)
            }
        }
    }

    /**
     * Opens the redemption platform.
     * @param s The redemption platform.
     */
    override fun openRedemptionPlatform(s: String) {
        val intent = Intent(this, ShoppingActivity::class.java)
        intent.putExtra("redemptionPlatform", s)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Hands the view model creation extras to the component when the application provides components.
     */
    fun initializeInjection(savedInstanceState: Bundle?) {
        // This is the activity's only super.onCreate call, so onCreate must invoke this method
        // before touching views, the view model or the action bar.
        super.onCreate(savedInstanceState)
        if (application is ComponentManagerProvider) {
            val component = componentManager().savedStateHandleHolder
            viewModelComponent = component
            // The creation extras are handed over only while the holder reports itself invalid; a
            // holder that is already valid is left as it is.
            if (component.isInvalid()) {
                component.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Double-checked locking: the first test skips the lock once a manager exists, and the second,
     * inside the lock, stops two threads that both saw null from creating two managers.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * awardsViewModel is built through this factory on first access, so the view model can receive
     * injected dependencies; the framework's own factory is passed in as the delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Called when the activity is created.
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initializeInjection(savedInstanceState)
        // Inflated with no parent and without attaching; the root becomes the content view only
        // after every required child has been found.
        val view: View = layoutInflater.inflate(2131492907, null, false)
        // missingId always holds the ID about to be checked and advances before each lookup, so a
        // failed check leaves it on the absent view. For example, if the button lookup returns
        // null, the error names the button's resource, not the app bar's.
        var missingId = 2131296367
        // The app bar and the ConstraintLayout checked further down must exist but are not stored
        // in the binding.
        if ((io.sentry.config.a_2.U(view, 2131296367) as AppBarLayout?) != null) {
            missingId = 2131296432
            val button = io.sentry.config.a_2.U(view, 2131296432) as Button?
            if (button != null) {
                missingId = 2131296575
                val errorState = io.sentry.config.a_2.U(view, 2131296575) as ErrorState?
                if (errorState != null) {
                    missingId = 2131296598
                    val emptyState = io.sentry.config.a_2.U(view, 2131296598) as EmptyState?
                    if (emptyState != null) {
                        missingId = 2131296774
                        val textView = io.sentry.config.a_2.U(view, 2131296774) as TextView?
                        if (textView != null) {
                            missingId = 2131296824
                            if ((io.sentry.config.a_2.U(view, 2131296824) as ConstraintLayout?) != null) {
                                missingId = 2131297044
                                val recycler = io.sentry.config.a_2.U(view, 2131297044) as VeilRecyclerFrameView?
                                if (recycler != null) {
                                    missingId = 2131297208
                                    val toolbar = io.sentry.config.a_2.U(view, 2131297208) as MaterialToolbar?
                                    if (toolbar != null) {
                                        // The cast requires the inflated root to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        viewBinding = QuantityBinding(view as ConstraintLayout, button, errorState,
                                            emptyState, textView, recycler, toolbar)

                                        // Any Throwable from FirebaseAnalytics is caught and
                                        // logged with Timber, so an analytics failure does not
                                        // stop the screen from being built.
                                        try {
                                            val toSelfAlertFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                                            val bundle = Bundle.EMPTY
                                            toSelfAlertFirebaseAnalytics.logEvent("My_Awards", bundle)
                                        } catch (th: Throwable) {
                                            Timber.e(th)
                                        }

                                        val root: View = viewBinding.root
                                        setContentView(root)

                                        setSupportActionBar(viewBinding.toolbar as MaterialToolbar)
                                        val supportActionBar = supportActionBar!!
                                        supportActionBar.setDisplayHomeAsUpEnabled(true)
                                        // The title is the company's label, read off the main thread.
                                        lifecycleScope.launch { title = awardsViewModel.verbiageRepository.fetchVerbiageLanguage() }
                                        // The adapter is assigned before any loader is launched,
                                        // so a loader that reads this lateinit field finds it set;
                                        // it is attached to the recycler a few lines below.
                                        adapter = MixedItemAdapter(ActionLambda(this, 8), 0)
                                        // Every loader runs on lifecycleScope and is cancelled
                                        // when the activity is destroyed; they are launched in the
                                        // order refresh, first, second.
                                        lifecycleScope.launch { AwardsRefreshLoader(this@MyAwardsActivity).load() }
                                        lifecycleScope.launch { AwardsFirstLoader(this@MyAwardsActivity, viewBinding).load() }
                                        val systemLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
                                        (viewBinding.recycler as VeilRecyclerFrameView).setAdapter(adapter, systemLayoutManager)
                                        (viewBinding.recycler as VeilRecyclerFrameView).addVeiledItems(5)
                                        lifecycleScope.launch { AwardsSecondLoader(this@MyAwardsActivity, viewBinding).load() }
                                        addMenuProvider(MenuActionHandler(this, 5))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        // The holder is cleared after super.onDestroy, and only when initializeInjection stored
        // one.
        super.onDestroy()
        val component = viewModelComponent
        if (component != null) {
            component.clear()
        }
    }
}
