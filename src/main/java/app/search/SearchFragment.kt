/*
 * Hosts a searchable, paged list screen: it binds a search bar, a back button, a pull-to-refresh
 * layout and a veiled RecyclerView, and turns search-bar events into filter updates on the
 * SettingsViewModel. The Hilt state (context wrapper, component manager and the attached flag) is
 * built lazily from getContext, onAttach and generatedComponent, and the view-model factory and
 * layout inflater are both routed through it. onCreateView must run before onViewCreated and the
 * search callbacks, since all of them read the lateinit binding. Each search callback hands a
 * DirectoryFilter to applyFilters and scrolls back to the top, while collectors launched in the
 * view lifecycle scope feed results and loading states into the views.
 */
package app.search

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import app.databinding.CallbackDispatcher
import app.databinding2.SearchListBinding
import app.list.ActiveUserAdapter
import app.model.DirectoryFilter
import app.callbacks.DirectoryFilterCallback as ClearListener
import app.search.EditTextSearchBarDelegate as SearchBarDelegate
import app.settings3.SettingsViewModel
import app.ui.adapters.RetryLoadStateAdapter
import app.ui.handlers.ActionClickListener2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.EditTextSearchBar
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import io.sentry.config.a_2
import kotlinx.coroutines.launch

class SearchFragment :
    Fragment(),
    SearchBarDelegate,
    ClearListener,
    ComponentManagerProvider {
    /**
     * Created lazily by viewModels() on first access, through the Hilt factory returned by
     * defaultViewModelProviderFactory below.
     */
    val viewModel: SettingsViewModel by viewModels()
    /**
     * The property already compiles to a JVM getter named getViewModel, so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("settingsViewModel")
    fun getViewModel() = viewModel

    /**
     * Set only in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchListBinding

    // region Hilt internals
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Built once by ensureInjected and handed out by getContext in place of the fragment's own
     * context.
     */
    private var contextWrapper: ComponentContextWrapper? = null
    /**
     * Holds the result of the Hilt flag check; when true, getContext keeps returning the wrapper
     * even after the base context has become null.
     */
    private var injected = false
    private val lock = Any()
    /**
     * Lets the injection step run once even though both onAttach overloads reach it.
     */
    private var attached = false

    /**
     * Creates the wrapper only on the first call; later calls do nothing.
     */
    protected fun ensureInjected() {
        if (contextWrapper == null) {
            contextWrapper =
                ComponentManager.createContextWrapper(super.getContext(), this)
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only while there is no base context and the flag is false; otherwise it makes
     * sure the wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        } else {
            ensureInjected()
            return contextWrapper
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        if (!attached) {
            attached = true
            // Injection point; only checks the component's type.
            (generatedComponent() as ResultStatusMap).javaClass
        }
    }

    /**
     * On a second attach, the existing wrapper's activity must be the same instance as the new
     * one; on the first attach the wrapper is null and the check passes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureInjected()
        if (!attached) {
            attached = true
            // Injection point; only checks the component's type.
            (generatedComponent() as ResultStatusMap).javaClass
        }
    }

    /**
     * Double-checked locking: the volatile field is read without the lock, and only a null result
     * takes the lock and checks again, so at most one ComponentManager is ever created.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
    // endregion
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The required child views are fetched one by one, and each null result ends the chain.
        val view = inflater.inflate(2131492975, null, false)
        // Id of the required child view looked up last; reported if it is missing
        var missingId = 2131296418
        // missingId is set before each lookup, so when one gives null it still holds that view's
        // id. For example, if the back button is found but the next lookup gives null, the
        // exception reports 2131296592.
        val backButton = a_2.U(view, 2131296418) as ImageButton?
        if (backButton != null) {
            missingId = 2131296592
            val errorState = a_2.U(view, 2131296592) as ErrorState?
            if (errorState != null) {
                missingId = 2131296611
                val emptyState = a_2.U(view, 2131296611) as EmptyState?
                if (emptyState != null) {
                    missingId = 2131297025
                    val refreshLayout = a_2.U(view, 2131297025) as SwipeRefreshLayout?
                    if (refreshLayout != null) {
                        missingId = 2131297074
                        val veilRecyclerView = a_2.U(view, 2131297074) as VeilRecyclerFrameView?
                        if (veilRecyclerView != null) {
                            missingId = 2131297275
                            val searchBar = a_2.U(view, 2131297275) as EditTextSearchBar?
                            if (searchBar != null) {
                                // The root is cast to LinearLayout, so a layout with any other
                                // root type throws ClassCastException here.
                                val rootLayout = view as LinearLayout
                                this.binding = SearchListBinding(
                                    rootLayout,
                                    backButton,
                                    errorState,
                                    emptyState,
                                    refreshLayout,
                                    veilRecyclerView,
                                    searchBar
                                )
                                return rootLayout
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its resource name so the message names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener(ActionClickListener2(this, 15))
        // On this tab the layout's back button is the filter control (the Teams tab keeps it as back).
        binding.backButton.setImageResource(R.drawable.directory_filter_icon)
        binding.backButton.contentDescription = getString(R.string.search_filters)
        binding.searchBar.delegate = this

        // All collectors run in the view lifecycle's scope and are cancelled with it.
        viewLifecycleOwner.lifecycleScope.launch { ResultsCollector(this@SearchFragment, binding).collect() }

        viewLifecycleOwner.lifecycleScope.launch { LoadingStateCollector(this@SearchFragment, binding).collect() }

        // One adapter instance is shared by the header and footer retry actions, the refresh
        // listener and the paging and search-state collectors.
        val adapter = ActiveUserAdapter(viewModel.userProfile.guid, this)
        val headerAdapter = RetryLoadStateAdapter(RetryAction(adapter, 0))
        val footerAdapter = RetryLoadStateAdapter(RetryAction(adapter, 1))

        binding.veilRecyclerView
            .setAdapter(adapter.withLoadStateHeaderAndFooter(headerAdapter, footerAdapter))
        binding.veilRecyclerView
            .setLayoutManager(LinearLayoutManager(requireContext()))
        // Adds 10 veiled placeholder rows that are shown while the first page loads.
        binding.veilRecyclerView.addVeiledItems(10)

        binding.refreshLayout.setOnRefreshListener(CallbackDispatcher(adapter, 13))

        viewLifecycleOwner.lifecycleScope.launch { PagingDataCollector(this@SearchFragment, adapter).collect() }

        viewLifecycleOwner.lifecycleScope.launch { SearchStateCollector(adapter, binding, this@SearchFragment).collect() }
    }

    /**
     * When the search bar is empty, filterState keeps whatever stringSearch it arrived with;
     * otherwise the bar's text replaces it.
     */
    override fun applySearchFilter(filterState: DirectoryFilter) {
        val text = binding.searchBar.text
        if (text == null || text.length == 0) {
            viewModel.applyFilters(filterState)
        } else {
            filterState.stringSearch = binding.searchBar.getText().toString()
            viewModel.applyFilters(filterState)
        }
        // A new filter starts a new result list, so the view returns to the first row.
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }

    /**
     * Keeps every other filter field and only blanks the text search.
     */
    override fun onSearchCleared() {
        // A copy, so the view model's state flow sees a new filter rather than the one it holds.
        val filterState = viewModel.filterState.copy()
        filterState.stringSearch = ""
        viewModel.applyFilters(filterState)
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }

    /**
     * Hides the soft keyboard through the view's window token before it applies the submitted
     * text.
     */
    override fun onSearchSubmitted(query: String?) {
        val context = requireContext()
        val requireView = requireView()
        val inputMethodManager =
            context.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView.windowToken, 0)
        val filterState = viewModel.filterState.copy()
        // A null query searches with empty text.
        filterState.stringSearch = query ?: ""
        viewModel.applyFilters(filterState)
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }

    /**
     * Clones the inflater into a Hilt context wrapper so that views inflated from it get the
     * wrapped context rather than the bare activity.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentManager.createContextWrapper(layoutInflater, this))
    }
}
