/*
 * Hosts a screen whose inflated layout must contain three required views, which are wrapped in a
 * CompanyLookUpBinding, while RedemptionCoroutine collects the ReminderStore state for as long as
 * the fragment's lifecycleScope lives. Context and layout inflation both go through a
 * FragmentComponentManager wrapper, and the manager itself is created lazily under a lock. Either
 * onAttach overload builds the wrapper and resolves the generated component once. onCreateView
 * must run before onViewCreated, because onViewCreated reads the lateinit binding that
 * onCreateView assigns.
 */
package fragments

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager as f
import android.content.ContextWrapper
import components.ComponentManagerProvider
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.galneto.recognition360.ui.controls.ErrorState
import app.prereq.CompanyLookUpBinding
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import app.profile.ReminderStore

class BindingFragment : Fragment(), ComponentManagerProvider {
    /**
     * Stays null until ensureContextWrapper first runs, and is never cleared afterwards.
     */
    var contextWrapper: ContextWrapper? = null
    var contextReady: Boolean = false
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread wrote inside the lock.
     */
    @Volatile
    var componentManager: f? = null
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CompanyLookUpBinding
    val lock = Any()
    /**
     * Shared by both onAttach overloads, so the component cast runs once even when both are
     * called.
     */
    var injected: Boolean = false
    /**
     * The delegate resolves lazily through the overridden defaultViewModelProviderFactory below.
     */
    val viewModel: ReminderStore by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment
            generatedComponent() as BindingFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when an existing wrapper belongs to a different activity than the one now
        // attaching.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || f.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as BindingFragmentInjector
        }
    }

    /**
     * Creates the wrapper at most once and records FragmentGetContextFix's result, so getContext can still answer
     * without a base context.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is used because the overridden getContext calls back into this
            // method, which would recurse while contextWrapper is still null.
            val base = super.getContext()
            contextWrapper = f.createContextWrapper(base, this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null only when the base context is gone and the recorded flag is false. With the
        // flag true, the wrapper built earlier is still returned after the base context becomes
        // null.
        if (super.getContext() == null && !contextReady) return null
        ensureContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // The first check skips the lock on later calls. The second check stops two threads that
        // both saw null from creating two managers.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = f(this)
                }
            }
        }
        // The manager is non-null here because the block above assigns it whenever it was null.
        return componentManager!!.generatedComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Passing group with attachToRoot false lets the root's layout params be resolved against
        // the parent without adding the root to it.
        val root = inflater.inflate(2131492988, group, false)
        val s: ErrorState? = a_2.U(root, 2131296583)
        // Each required view that is missing throws a NullPointerException naming its resource, so
        // the binding is never built with a null view.
        if (s == null) {
            val name = root.getResources().getResourceName(2131296583)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val s2: LinearLayout? = a_2.U(root, 2131296931)
        if (s2 == null) {
            val name = root.getResources().getResourceName(2131296931)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val s3: RecyclerView? = a_2.U(root, 2131297060)
        if (s3 == null) {
            val name = root.getResources().getResourceName(2131297060)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        binding = CompanyLookUpBinding(root as FrameLayout, s, s2, s3, 18)
        return root
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val li = super.onGetLayoutInflater(bundle)
        // Views inflated through this clone get the component wrapper as their context.
        return li.cloneInContext(f.createContextWrapper(li, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = this.binding
        val scope = lifecycleScope
        // The coroutine is tied to the fragment's lifecycleScope, so its collection is cancelled
        // when that lifecycle is destroyed.
        scope.launch { RedemptionCoroutine(this@BindingFragment, binding).run(this) }
    }
}
