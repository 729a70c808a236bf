package app.sheets

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.api.ApiRepository
import app.paging.MultiPagingSource
import app.ui.adapters.SummaryAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Pages the points history that the sheet's view model asks for (its uiState request) into the
 * sheet's SummaryAdapter (FeedBottomSheet); a new request starts a new pager.
 */
class SheetCollectJob(private val fragment: FeedBottomSheet, private val adapter: SummaryAdapter) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run(scope: CoroutineScope) {
        val viewModel = fragment.viewModelLazy.value
        viewModel.uiState
            .flatMapLatest { request ->
                Pager(PagingConfig(pageSize = 20)) { MultiPagingSource(viewModel.prefs.service as ApiRepository, request) }.flow
            }
            .cachedIn(scope)
            .collectLatest(adapter::submitData)
    }
}
