/*
 * Hosts a screen whose layout must contain four required views, which are wrapped in a
 * CardItemBinding, while ObserveStateCoroutine collects the AccountRepository state in the
 * fragment's lifecycleScope. A FragmentComponentManager wrapper serves as the fragment's context
 * and as the inflater's context, and the manager is created lazily under a lock. The generated
 * component is resolved once on the first onAttach call. onCreateView must precede onViewCreated,
 * which reads the binding to start collection and to wire the actionText click handler.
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.galneto.recognition360.ui.controls.ErrorState
import coroutines.ItemClickListener
import app.prereq.CardItemBinding
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import app.ui.handlers.ActionClickListener2
import app.profile.AccountRepository

class HistoryFragment : Fragment(), ComponentManagerProvider {
    /**
     * Null until ensureContextWrapper runs the first time, and never reset afterwards.
     */
    var contextWrapper: ContextWrapper? = null
    var contextReady: Boolean = false
    /**
     * Volatile so that the lock-free first check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: f? = null
    /**
     * Set only in onCreateView, so any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CardItemBinding
    val lock = Any()
    /**
     * One flag covers both onAttach overloads, so the component cast happens a single time.
     */
    var injected: Boolean = false
    val viewModel: AccountRepository by viewModels()
    /**
     * Assigned in the init block below, before any lifecycle callback runs.
     */
    val listener: ItemClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment
            generatedComponent() as HistoryFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Rejects a second attach whose activity differs from the one the existing wrapper
        // resolves to.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || f.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as HistoryFragmentInjector
        }
    }

    init {
        listener = ItemClickListener(this, 4)
    }

    /**
     * Builds the wrapper at most once. contextReady keeps FragmentGetContextFix's result for the base context, so
     * getContext can still return the wrapper after the base context is gone.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext avoids the overridden getContext, which calls this method and would
            // loop while contextWrapper is null.
            val base = super.getContext()
            contextWrapper = f.createContextWrapper(base, this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null only when there is no base context and the flag is false. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !contextReady) return null
        ensureContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer test avoids locking once the manager exists, and the
        // inner test keeps concurrent first calls from building two.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = f(this)
                }
            }
        }
        // Non-null here because the locked block assigns it whenever it was null.
        return componentManager!!.generatedComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // With a null parent, the root's own layout attributes are not resolved against any
        // container.
        val root = inflater.inflate(2131492965, null, false)
        val s: ErrorState? = a_2.U(root, 2131296575)
        // A missing required view throws a NullPointerException carrying its resource name, so the
        // binding never holds a null view.
        if (s == null) {
            val name = root.getResources().getResourceName(2131296575)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val s2: LinearLayout? = a_2.U(root, 2131296930)
        if (s2 == null) {
            val name = root.getResources().getResourceName(2131296930)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val s3: RecyclerView? = a_2.U(root, 2131297071)
        if (s3 == null) {
            val name = root.getResources().getResourceName(2131297071)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val s4: TextView? = a_2.U(root, 2131297228)
        if (s4 == null) {
            val name = root.getResources().getResourceName(2131297228)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        binding = CardItemBinding(root as FrameLayout, s, s2, s3, s4)
        return root
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val li = super.onGetLayoutInflater(bundle)
        // The clone uses the ContextWrapper wrapper as its context, so views inflated here see the wrapper.
        return li.cloneInContext(f.createContextWrapper(li, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = this.binding
        val scope = lifecycleScope
        // Collection runs in the fragment's lifecycleScope and stops when that lifecycle is
        // destroyed.
        scope.launch { ObserveStateCoroutine(this@HistoryFragment, binding).run(this) }
        val l = ActionClickListener2(this, 18)
        // actionText comes from the binding built in onCreateView, so this handler is attached
        // only after the view exists.
        binding.actionText.setOnClickListener(l)
    }
}
