/*
 * A Dagger Hilt fragment that shows a ScrollView inflated from scroll_viewer_parent, with no other
 * view setup. Its component manager is created lazily under a lock. Either onAttach overload wraps
 * the host context once and casts the generated component to the injector once. getContext and the
 * layout inflater then hand out that wrapped context.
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

public class EmptyScrollViewFragment : Fragment(), GeneratedComponentManager<Any> {

/**
 * Keeps the injector cast to the first attach, whichever onAttach overload runs.
 */
private var injected: Boolean = false

@Volatile
private var componentManager: FragmentComponentManager? = null

private val componentLock: Any = Any()
/**
 * The check is repeated inside the lock so that racing threads create only one manager, and the
 * volatile field makes that manager visible to callers that skip the lock.
 */
override fun generatedComponent(): Any { if (this.componentManager == null) { synchronized(this.componentLock) { if (this.componentManager == null) { this.componentManager = FragmentComponentManager(this) } } }
return this.componentManager!!.generatedComponent() }

private var hiltContext: Context? = null

private var disableGetContextFix: Boolean = false

override fun onAttach(context: Context) { super.onAttach(context)

this.initHiltContext()

if (!this.injected) { this.injected = true

val f =
this.generatedComponent() as EmptyScrollViewFragment_GeneratedInjector
 f.javaClass}}

override fun onAttach(activity: Activity) { super.onAttach(activity)

val hiltContext = this.hiltContext

// Attaching again with a different activity than the one behind the existing wrapper fails this
// check.
Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")

this.initHiltContext()

if (!this.injected) { this.injected = true

val f =
this.generatedComponent() as EmptyScrollViewFragment_GeneratedInjector
 f.javaClass}}

/**
 * The early return keeps the first wrapper and fix flag for the fragment's lifetime.
 */
private fun initHiltContext() { if (this.hiltContext != null) { return }

this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)

this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()) }

override fun getContext(): Context? {
// Without a host context, the wrapper is only handed out when the get-context fix is disabled.
if (super.getContext() == null && !this.disableGetContextFix) { return null }

// Reaching here without a host context means the fix is disabled.
this.initHiltContext()

return this.hiltContext }

override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() { return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory) }

override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater { val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

// Inflated views get the wrapped context through the cloned inflater.
return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this)) }

/**
 * Inflated with no parent, so the container's layout params are not applied.
 */
override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { val rootView = inflater.inflate(R.layout.scroll_viewer_parent, null, false)

if (rootView == null) { throw NullPointerException("rootView") }
// The cast throws ClassCastException if the layout's root is not a ScrollView.
return rootView as ScrollView } }
