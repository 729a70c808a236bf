/*
 * A Dagger Hilt fragment that shows a ScrollView inflated from scroll_viewer. The component
 * manager is built lazily with double-checked locking. Both onAttach overloads wrap the host
 * context once, check that a re-attach uses the same activity, and cast the generated component to
 * the fragment's injector only on the first attach. getContext, onGetLayoutInflater and the
 * view-model factory all route through Hilt's wrappers.
 */
package app.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import com.galneto.recognition360.R

class ScrollViewFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Read from the host context at the same time the wrapper is created, and consulted by
     * getContext when there is no host context.
     */
    private var disableGetContextFix: Boolean = false
    /**
     * Set before the cast, so a second attach or the other onAttach overload skips injection.
     */
    private var injected: Boolean = false
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var hiltContext: Context? = null
    /**
     * Guards creation of componentManager.
     */
    private val componentLock: Any = Any()

    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a manager.
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.initHiltContext()

        if (!this.injected) {
            this.injected = true
            // Throws ClassCastException if the generated component does not implement this
            // fragment's injector.
            val f = this.generatedComponent() as ScrollViewFragment_GeneratedInjector
            f.javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val hiltContext = this.hiltContext
        // Passes on the first attach when there is no wrapper yet, and later only when the wrapper
        // resolves to the same activity.
        Preconditions.checkState(
            hiltContext == null || FragmentComponentManager.findActivity(hiltContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )

        this.initHiltContext()

        if (!this.injected) {
            this.injected = true
            val f = this.generatedComponent() as ScrollViewFragment_GeneratedInjector
            f.javaClass
        }
    }

    private fun initHiltContext() {
        // Runs only until a wrapper exists, so repeated calls from onAttach and getContext build
        // it once.
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Without a host context, the wrapper is only handed out when the get-context fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null
        }

        // Builds the wrapper on demand if getContext is called before onAttach has done so.
        this.initHiltContext()

        return this.hiltContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        // The cloned inflater carries the wrapped context into every view it inflates.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No parent is passed, so the root is not attached to the container here.
        val rootView = inflater.inflate(R.layout.scroll_viewer, null, false)

        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException if the layout's root is not a ScrollView.
        return rootView as ScrollView
    }
}
