/*
 * A bottom-sheet dialog that shows a paged list with pull-to-refresh, retry rows and a title built
 * from the profile view model's phone. It wires the component context by hand: getContext and the
 * layout inflater hand out a context wrapper, and generatedComponent lazily builds the component
 * manager. onViewCreated builds the list adapter, attaches it, then launches one job that submits
 * data and one that collects load states.
 */
package app.sheets

import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import app.databinding.QuantityBinding
import app.viewmodel.ProfileViewModel
import app.ui.adapters.RetryLoadStateAdapter
import app.ui.adapters.SummaryAdapter
import app.databinding.CallbackDispatcher
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import kotlinx.coroutines.launch

class FeedBottomSheet : BottomSheetDialogFragment(), ComponentManagerProvider {
    /**
     * Context wrapper returned from [getContext], created lazily from the fragment's base context.
     */
    private var componentManager: ComponentContextWrapper? = null

    /** Whether [getContext] may return the wrapper while the base context is null. */
    private var fragmentGetContextFix = false

    /** A boolean to track injection for the Fragment.  */
    private var injected = false

    private lateinit var binding: QuantityBinding

    val viewModelLazy: Lazy<ProfileViewModel>

    init {
        // viewModels() returns a lazy delegate, so the ProfileViewModel is only created when value
        // is first read, in onViewCreated, using the factory from defaultViewModelProviderFactory.
        viewModelLazy = viewModels()
    }

    /**
     * The wrapper and the flag are set only on the first call; later calls keep that wrapper, so
     * the flag reflects the base context as it was at that moment.
     */
    fun ensureContextWrapper() {
        if (componentManager == null) {
            componentManager = ComponentManager.createContextWrapper(super.getContext(), this)
            fragmentGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null while the base context is null, unless the flag allows the wrapper; otherwise
     * it makes sure the wrapper exists and returns it in place of the base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !fragmentGetContextFix) {
            return null
        }
        ensureContextWrapper()
        return componentManager
    }

    @androidx.annotation.CallSuper
    override fun onAttach(context: Context) {
        // super.onAttach runs first so that super.getContext() is non-null when the wrapper is
        // created; injected limits the component lookup to one run per instance.
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as ValueSnapshot).javaClass
        }
    }

    @androidx.annotation.CallSuper
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentManager = componentManager
        // Fails when a wrapper kept from an earlier attach belongs to a different activity,
        // because the wrapper is never rebuilt and would still point at the old one.
        dagger.hilt.internal.Preconditions.checkState(
            componentManager == null || ComponentManager.findActivity(componentManager) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as ValueSnapshot).javaClass
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Use a new LayoutInflater that uses an injected Context
        val layoutInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the wrapper as their context.
        return layoutInflater.cloneInContext(ComponentManager.createContextWrapper(layoutInflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun getTheme(): Int {
        return R.style.Theme_Recognition_BottomSheet_Large
    }

    /** The ComponentManager and its lock */

    @Volatile
    private var generatedComponentManager: ComponentManager? = null
    /**
     * Monitor for the double-checked creation below; the manager field is volatile, so a thread
     * that reads it as non-null also sees a fully built manager.
     */
    private val lock = Any()

    override fun generatedComponent(): Any? {
        if (generatedComponentManager == null) {
            synchronized(lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two managers; the field is never cleared in this class, so the later
                // non-null assertion holds.
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root is not attached to a container; the root must be a
        // ConstraintLayout, or the cast when building the binding fails.
        val view: View = inflater.inflate(R.layout.bottom_sheet, null, false)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource, so a layout mismatch fails here rather than later.
        val btnNegative: ErrorState = io.sentry.config.a_2.U(view, R.id.btnNegative) as ErrorState?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnNegative)}")
        val btnPositive: EmptyState = io.sentry.config.a_2.U(view, R.id.btnPositive) as EmptyState?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnPositive)}")

        val buttonLayout: LinearLayout = io.sentry.config.a_2.U(view, R.id.buttonLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonLayout)}")
        val holder: NestedScrollView = io.sentry.config.a_2.U(view, R.id.scrollView) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.scrollView)}")
        val title: TextView = io.sentry.config.a_2.U(view, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
        val refreshLayout: SwipeRefreshLayout = io.sentry.config.a_2.U(view, R.id.refreshLayout) as SwipeRefreshLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.refreshLayout)}")
        val simpleRecyclerView: VeilRecyclerFrameView = io.sentry.config.a_2.U(view, R.id.recyclerView) as VeilRecyclerFrameView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")

        binding = QuantityBinding(
            view as ConstraintLayout, btnNegative, btnPositive,
            buttonLayout, holder, title, refreshLayout, simpleRecyclerView
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // Order matters: a Dialog turns its own cancelable flag back on when cancelling on outside
        // touch is enabled.
        dialog?.setCanceledOnTouchOutside(true)

        // Reading viewModelLazy.value here first creates the ProfileViewModel; its phone fills the
        // title's format argument.
        val binding = binding
        (binding.title as TextView).text = getString(
            R.string.wallet_sheet_modal_title, viewModelLazy.value.phone
        )

        // This one adapter instance is shared by the retry rows, the refresh listener and both
        // launched jobs, so all of them act on the same paging stream.
        val viewModel: SummaryAdapter = SummaryAdapter(SummaryAdapter.DIFF_CALLBACK)
        // The header and footer each get their own RefreshAction; indexes 0 and 1 both call retry,
        // so both rows behave the same.
        val adapter1 = RetryLoadStateAdapter(RefreshAction(viewModel, 0))
        val adapter2 = RetryLoadStateAdapter(RefreshAction(viewModel, 1))
        // The returned concatenated adapter, not the bare list adapter, is what the recycler must
        // receive, or the load-state rows do not appear.
        val concat = viewModel.withLoadStateHeaderAndFooter(adapter1, adapter2)
        (binding.recyclerView as VeilRecyclerFrameView).also {
            it.setAdapter(concat)
            it.setLayoutManager(LinearLayoutManager(requireContext()))
            it.addVeiledItems(10)
        }

        (binding.refreshLayout as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(viewModel, 10))

        // Both jobs run in the fragment's lifecycleScope, so they are cancelled when the fragment
        // is destroyed, not when only its view is.
        lifecycleScope.launch { SheetCollectJob(this@FeedBottomSheet, viewModel).run(this) }
        lifecycleScope.launch { PagerLoadJob(viewModel, binding, this@FeedBottomSheet).run(this) }
    }
}
