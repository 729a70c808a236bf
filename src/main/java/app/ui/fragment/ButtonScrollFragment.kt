/*
 * A Dagger Hilt fragment that creates its component manager lazily, wraps the host context once,
 * and shows a ScrollView holding a Button. Either onAttach overload builds the wrapped context and
 * casts the generated component to the fragment's injector at most once, guarded by injected.
 * getContext and onGetLayoutInflater hand out the wrapped context, so inflated views and lookups
 * resolve through it. onCreateView finds the button, stores it with the root in binding and
 * attaches a click listener.
 */
package app.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.handlers.ActionClickListener2
import binding.ApiClient
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import com.galneto.recognition360.R
import io.sentry.config.a_2

class ButtonScrollFragment : Fragment(), GeneratedComponentManager<Any> {

/**
 * Shared by both onAttach overloads, so the injector cast happens only on the first attach.
 */
private var injected = false

/**
 * Volatile so that a manager published inside the lock is visible to the unlocked first check.
 */
@Volatile
private var componentManager: FragmentComponentManager? = null

private var hiltContext: Context? = null

private var disableGetContextFix: Boolean = false

lateinit var binding: ApiClient

/**
 * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
 * check stops two threads from each creating one.
 */
override fun generatedComponent(): Any {
    if (this.componentManager == null) {
        synchronized(this.componentLock) {
            if (this.componentManager == null) {
                this.componentManager = FragmentComponentManager(this)
            }
        }
    }
    return this.componentManager!!.generatedComponent()
}

private val componentLock: Any = Any()

override fun onAttach(context: Context) {
    super.onAttach(context)

    this.initHiltContext()

    if (!this.injected) {
        injected = true
        // The cast throws ClassCastException if the generated component does not implement this
        // fragment's injector.
        val f =
            this.generatedComponent() as ButtonScrollFragment_GeneratedInjector
        f.javaClass
    }

}

override fun onAttach(activity: Activity) {
    super.onAttach(activity)

    val hiltContext = this.hiltContext

    // Throws if a wrapped context already exists and belongs to a different activity than the one
    // now attaching.
    Preconditions.checkState(
        hiltContext == null || FragmentComponentManager.findActivity(hiltContext) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")

    this.initHiltContext()

    if (!this.injected) {
        injected = true
        val f =
            this.generatedComponent() as ButtonScrollFragment_GeneratedInjector
        f.javaClass
    }

}

private fun initHiltContext() {
    if (this.hiltContext == null) {
        // The wrapper and the fix flag are set together and only once, so later attaches keep the
        // first wrapper.
        this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
}

override fun getContext(): Context? {
    // Without a host context, the wrapper is only handed out when the get-context fix is disabled.
    if (super.getContext() == null && !this.disableGetContextFix) {
        return null
    }

    // Getting past the check with no host context means the fix is disabled.
    this.initHiltContext()

    return this.hiltContext
}

override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

    // Cloning the inflater with the wrapped context gives views inflated through it that same
    // context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
}

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflated without a parent and not attached; the container argument is ignored.
    val rootView = inflater.inflate(R.layout.api_client, null, false)

    val button = a_2.U(rootView, 2131296424) as Button?
    if (button == null) {
        // A missing view is reported with its resource name, looked up from the same id.
        val resourceName = rootView.resources.getResourceName(2131296424)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    // binding keeps the button and the root ScrollView that onCreateView returns.
    this.binding = ApiClient(20, button, rootView as ScrollView)
    button.setOnClickListener(ActionClickListener2(this, 16))

    val root = this.binding.root as ScrollView
    return root
}

/**
 * Wraps the default view-model factory with Hilt's fragment factory.
 */
override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() { return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory) }
}
