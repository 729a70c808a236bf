package app.search

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import app.databinding2.SearchListBinding
import app.list.FeedAdapter
import app.model.DirectoryFilter
import app.paging.MultiPagingSource
import app.settings3.LoadProfileJob
import app.settings3.MainViewModel
import app.state.RequestStatus
import app.state2.HttpState
import app.ui.handlers.UiStateCollector
import app.user.OrgUnit
import app.users.requests.SearchForOrgUnitPagedRequest
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.snackbar.Snackbar
import items.OrgUnitItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/*
 * The organization search screen's collectors (SearchResultsFragment.onViewCreated runs each in
 * its own coroutine): the pages of teams, their load states, the filter badge, the error messages
 * and the follow changes.
 */

/**
 * Loads the signed-in user's profile (the teams they follow), then pages the teams that each
 * filter of the view model finds into [adapter] as organization rows. A new filter cancels the
 * previous filter's pages.
 */
suspend fun collectFeed(fragment: SearchResultsFragment, adapter: FeedAdapter) {
    val vm = fragment.viewModel
    // Runs in viewModelScope, so cancelling this collect does not stop it.
    vm.viewModelScope.launch { LoadProfileJob(vm).run() }
    // The pages are cached in this collect's scope and released when it is cancelled.
    coroutineScope {
        vm.loadingState.flatMapLatest { filter ->
            // The request is built for each paging source, so a refresh reads the teams followed now.
            Pager(PagingConfig(pageSize = 25)) { MultiPagingSource(vm.apiService, teamsRequest(vm, filter)) }.flow
                .map { page -> page.map<Any, Any> { OrgUnitItem(it as OrgUnit) } }
        }.cachedIn(this).collectLatest(adapter::submitData)
    }
}

/**
 * The teams whose name holds the filter's text; with the following switch on, only the teams the
 * user follows, and with teams picked in the filter, only those.
 */
private fun teamsRequest(vm: MainViewModel, filter: DirectoryFilter): SearchForOrgUnitPagedRequest {
    val teams = ArrayList<String>()
    if (filter.followingSearch) teams.addAll(vm.profile.followingOrgUnits.orEmpty())
    filter.orgUnitAutoCompleteList.orEmpty().map { it.orgUnitGuid }.let { picked ->
        if (filter.followingSearch && picked.isNotEmpty()) teams.retainAll(picked) else teams.addAll(picked)
    }
    return SearchForOrgUnitPagedRequest(
        searchString = filter.stringSearch,
        fields = listOf("Guid", "CompanyIdentifier", "Location", "Language", "Name", "Level", "Address", "PathString"),
        orgUnitGuids = teams.takeIf { filter.followingSearch || it.isNotEmpty() },
    )
}

/** Shows [adapter]'s load states on the screen: the veil, the empty and the error views (kind 11). */
suspend fun collectLoadState(adapter: FeedAdapter, binding: SearchListBinding, fragment: SearchResultsFragment) {
    adapter.loadStateFlow.collect(UiStateCollector(adapter, binding, fragment, 11))
}

/** Badges the back button with the number of active filter switches each filter change reports. */
suspend fun collectUiState(fragment: SearchResultsFragment, binding: SearchListBinding) {
    val drawable = BadgeDrawable.create(fragment.requireContext())
    fragment.viewModel.eventFlow.collect { count ->
        BadgeUtils.detachBadgeDrawable(drawable, binding.backButton)
        drawable.setNumber(count)
        if (count > 0) BadgeUtils.attachBadgeDrawable(drawable, binding.backButton)
    }
}

/** Shows each error message of the view model in a snackbar, above the main screen's plus button. */
suspend fun collectResults(fragment: SearchResultsFragment, binding: SearchListBinding) {
    fragment.viewModel.errorState.collect { message ->
        if (message != null) {
            val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            (fragment.activity as? MainNavigationActivity)?.let { snackbar.setAnchorView(it.btnPlus) }
            snackbar.show()
        }
    }
}

/**
 * Reloads the list when a new profile arrives while the filter shows only the
 * followed teams, so that a follow or unfollow from a row's menu shows in the list.
 */
suspend fun collectSearchState(fragment: SearchResultsFragment, binding: SearchListBinding) {
    val vm = fragment.viewModel
    vm.profileState.collect { state: HttpState ->
        if (state.status == RequestStatus.SUCCESS && vm.filter.followingSearch) {
            val list = binding.veilRecyclerView.getRecyclerView().adapter as? ConcatAdapter
            list?.adapters?.filterIsInstance<FeedAdapter>()?.forEach { it.refresh() }
        }
    }
}
