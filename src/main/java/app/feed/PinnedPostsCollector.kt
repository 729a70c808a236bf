/*
 * Builds a paging flow of wall posts at 15 per page, from a request that leaves out DateUpdated
 * and IconUrl, and submits each result to the adapter.
 */
package app.feed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.directory.ProviderLambda
import app.flow.DeliveryRequest
import app.ui.adapters.WallFeedAdapter
import app.ui.state.LoadStateHolder
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment
import http.requests.wall.GetWallPostsRequest
import kotlinx.coroutines.flow.collectLatest

suspend fun PinnedWallPostsFragment.PinnedPostsCollector(pagingAdapter: WallFeedAdapter) {
    val vm = viewModel
    val request = GetWallPostsRequest(
        excludeFields = listOf(
            "DateUpdated",
            "IconUrl"
        )
    )
    Pager(
        PagingConfig(
            pageSize = 15
        )
    ) {
        // The pager calls this factory again whenever it needs a new source, and each call reuses
        // the same request.
        vm.ProviderLambda(request)
    }.flow
        .DeliveryRequest()
        .LoadStateHolder()
        .cachedIn(vm.viewModelScope)
        .collectLatest(pagingAdapter::submitData)
}
