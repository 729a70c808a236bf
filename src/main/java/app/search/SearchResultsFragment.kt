/*
 * Shows a paged list of search results with a search bar, a back button and a filter button.
 * onViewCreated puts a feed adapter with retry header and footer into the veiled list, then
 * launches five collectors for the feed, load state, UI state, results and search state. Typed
 * queries and filter changes both reach the list only through viewModel.updateFilter, with the
 * query carried in stringSearch, and each then scrolls back to the top.
 */
package app.search

import app.ui.handlers.BaseHiltFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.handlers.ActionClickListener2
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.SearchListBinding
import app.list.FeedAdapter
import app.model.DirectoryFilter
import app.settings3.MainViewModel
import app.ui.adapters.RetryLoadStateAdapter
import app.ui.listeners.FilterChangeListener
import app.search.EditTextSearchBarDelegate as SearchBarDelegate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.content.Intent
import app.model.Recipient
import app.user.OrgUnit
import app.state.RequestStatus
import app.ui.handlers.UiStateCollector
import kotlinx.coroutines.flow.transformWhile
import models.DirectoryItem

@AndroidEntryPoint
class SearchResultsFragment : BaseHiltFragment(), SearchBarDelegate, FilterChangeListener {

    /**
     * Scoped to this fragment and created on first access, so the launched collectors and the
     * callbacks below share one instance.
     */
    val viewModel: MainViewModel by viewModels()
    /**
     * Set in onCreateView, and any use before that throws, so everything that touches the views
     * starts from onViewCreated.
     */
    lateinit var binding: SearchListBinding
    /** The loading overlay shown while a picked person's recognition draft is prepared. */
    lateinit var _loadingOverlay: app.gallery.LoadingDialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = FeedAdapter(this)
        // The header shows the prepend load state and the footer the append load state, and both
        // retry the same adapter, so a failed page can be retried from either end.
        val headerAdapter = RetryLoadStateAdapter { adapter.retry() }
        val footerAdapter = RetryLoadStateAdapter { adapter.retry() }
        val concatAdapter = adapter.withLoadStateHeaderAndFooter(headerAdapter, footerAdapter)

        with(binding) {
            veilRecyclerView.setAdapter(concatAdapter)
            veilRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
            veilRecyclerView.addVeiledItems(10)

            refreshLayout.setOnRefreshListener {
                adapter.refresh()
            }

            // Each collector gets its own coroutine in the view's lifecycle scope, so all five run
            // side by side and stop when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { collectFeed(this@SearchResultsFragment, adapter) }
            viewLifecycleOwner.lifecycleScope.launch {
                collectLoadState(
                    adapter,
                    binding,
                    this@SearchResultsFragment
                )
            }
            viewLifecycleOwner.lifecycleScope.launch { collectUiState(this@SearchResultsFragment, binding) }


            viewLifecycleOwner.lifecycleScope.launch { collectResults(this@SearchResultsFragment, binding) }


            viewLifecycleOwner.lifecycleScope.launch { collectSearchState(this@SearchResultsFragment, binding) }

            binding.backButton.setOnClickListener {
                activity?.onBackPressed()
            }

            binding.searchBar.delegate = this@SearchResultsFragment
            // The filter button opens the team filter sheet.
            binding.btnFilters.visibility = View.VISIBLE
            binding.btnFilters.setOnClickListener(ActionClickListener2(this@SearchResultsFragment, 14))


        }
    }


    override fun onFilterChanged(filter: DirectoryFilter) {
        // Copies a non-empty typed query into the incoming filter, so changing filters keeps the
        // search. When the bar is empty, the filter keeps its own stringSearch. The filter passed
        // in is changed in place, not copied.
        if (binding.searchBar.text?.isNotEmpty() == true) {
            filter.stringSearch = binding.searchBar.text.toString()
        }

        viewModel.updateFilter(filter)
        // Jumps back to the top so the new result set is read from its first row.
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }

    override fun onSearchSubmitted(query: String?) {
        val context = requireContext()
        val view = requireView()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        // A copy, so the view model's state flow sees a new filter rather than the one it holds.
        val filter = viewModel.filter.copy()
        // A null query counts as an empty search, the same value onSearchCleared sends.
        filter.stringSearch = query ?: ""
        viewModel.updateFilter(filter)
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }

    /**
     * Starts a recognition for [organization] (OrganizationMenuDialog's give-recognition item): an
     * overlay shows while the view model counts the team's members, then the team and its count go
     * in the draft that the recognition screen loads (UiStateCollector kind 12). Collecting ends
     * with this count's answer, so an earlier or later count opens nothing here.
     */
    suspend fun saveOrgUnitCoroutine(organization: OrgUnit, recipient: Recipient) {
        val collector = UiStateCollector(this, DirectoryItem(organization.guid), recipient, 12)
        // Passes each state on and stops after the first state that is not LOADING: LOADING,
        // LOADING, SUCCESS all reach the collector, then collecting ends. If the first state seen
        // is already not LOADING, only that one is passed on.
        viewModel.resultState.transformWhile { state ->
            emit(state)
            state.status == RequestStatus.LOADING
        }.collect(collector)
    }

    override fun onSearchCleared() {
        val filter = viewModel.filter.copy()
        // Only the query is cleared, and the rest of the current filter carries over in the copy.
        filter.stringSearch = ""
        viewModel.updateFilter(filter)
        binding.veilRecyclerView.getRecyclerView().scrollToPosition(0)
    }
}
