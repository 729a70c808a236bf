/*
 * Shows the side menu: a Hilt-injected fragment that hosts a dashboard fragment in a frame and
 * lists menu items from a view model in a RecyclerView. Attach builds the Hilt context and
 * component, in the same order as the other injected fragments. onCreateView checks the two child
 * views, builds the binding and logs a menu analytics event. onViewCreated adds the dashboard
 * child once, then rebuilds the list adapter whenever the view model publishes items.
 */
package com.galneto.recognition360.ui.fragments

import app.api.ActionLambda
import app.ui.adapters.MixedItemAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import io.sentry.internal.debugmeta.c_2
import app.feed.DashboardHostFragment
import screens.RightMenuFragmentInjector
import timber.log.Timber
import app.profile.DashboardViewModel

class RightMenuFragment : Fragment(),
    ComponentManagerProvider {

    var componentContext: ComponentContextWrapper? = null
    var contextReady = false
    @Volatile
    var componentManager: ComponentManager? = null
    lateinit var binding: c_2
    val componentManagerLock = Any()
    var injected = false
    val viewModelLazy: Lazy<DashboardViewModel>
    /**
     * Created once in init and shared by every adapter built in onViewCreated.
     */
    val adapterListener: ActionLambda

    init {
        // The view model is created lazily through the Hilt view model factory
        viewModelLazy = viewModels()
        adapterListener = ActionLambda(this, 20)
    }

    /**
     * Double-checked locking on componentManagerLock. The volatile field lets the unlocked check
     * skip the lock after the first build.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    /**
     * Only the first call builds the wrapper and reads the flag; later calls change nothing.
     */
    fun ensureComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = ComponentManager.createContextWrapper(super.getContext(), this)
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injected) {
            injected = true
            // Hilt member injection
            generatedComponent() as RightMenuFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails if an existing wrapper points to a different activity than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            // Hilt member injection
            generatedComponent() as RightMenuFragmentInjector
        }
    }

    override fun getContext(): Context? {
        // Returns null after detach unless contextReady is set, in which case the attach-time
        // wrapper is returned.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureComponentManager()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root must be a LinearLayout or the cast fails.
        val view = inflater.inflate(2131492995, null, false)
        val layout = view as LinearLayout
        // Holds the ID being checked, so the exception below names the first of the two views that
        // is missing.
        var missingId = 2131297032
        if ((io.sentry.config.a_2.U(view, 2131297032) as FrameLayout?) != null) {
            missingId = 2131297056
            val recyclerView = io.sentry.config.a_2.U(view, 2131297056) as RecyclerView?
            if (recyclerView != null) {
                this.binding = c_2(4, recyclerView, layout)
                val context = requireContext()
                // The event carries no parameters.
                val params = Bundle.EMPTY
                // Any failure from analytics is logged and ignored, so the menu view is still
                // returned.
                try {
                    val analytics = FirebaseAnalytics.getInstance(context)
                    analytics.logEvent("Menu", params)
                } catch (e: Throwable) {
                    Timber.e(e)
                }
                return binding.d as LinearLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding

        // After recreation the child fragment manager restores the dashboard into the frame
        // itself. This check stops a second copy from being added.
        if (childFragmentManager.findFragmentById(2131297032) == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(2131297032, DashboardHostFragment(), null)
            transaction.commit()
        }

        // The adapter gets the menu items each time the view model's loader publishes them.
        val recyclerView = currentBinding.e as RecyclerView
        (viewModelLazy.value as DashboardViewModel).menuItems.observe(viewLifecycleOwner) { menuItems ->
            val adapter = MixedItemAdapter(menuItems as List<*>, adapterListener, 0.toByte())
            recyclerView.setAdapter(adapter)
        }
        // Set once per view, outside the observer, so new adapters reuse the same layout manager.
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
    }
}
