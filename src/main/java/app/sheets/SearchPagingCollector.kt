/*
 * Builds a Paging flow of awards from the sheet's view model and submits each page to the adapter.
 * A new paging source is made per load over one shared AwardsRequest, with pages of 15.
 */
package app.sheets

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.awards.AwardsRequest
import app.ui.adapters.AwardsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

// Pages the sheet's awards and hands every page to the adapter.
internal suspend fun SearchPagingCollector(store: AwardsSheet, pagingAdapter: AwardsAdapter) {
    val featureViewModel = store.viewModel
    val request = AwardsRequest()
    val pagingStream = Pager(PagingConfig(pageSize = 15)) { featureViewModel.createPagingSource(request) }.flow
    val awards = pagingStream
        .map { featureViewModel.toDisplayPage(it) }
        .cachedIn(featureViewModel.viewModelScope)
    awards.collectLatest(pagingAdapter::submitData)
}
