/*
 * Builds a paged wall-post stream for one guid and feeds it into the adapter, suspending until the
 * calling coroutine is cancelled.
 */
package app.feed2

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.settings.ConfigRequest
import app.ui.adapters.WallFeedAdapter
import app.ui.state.PagingSourceFactory
import http.requests.wall.GetWallPostsRequest
import kotlinx.coroutines.flow.collectLatest

suspend fun loadRecipientPages(fragment: UserFeedFragment, guid: String, adapter: WallFeedAdapter) {
    val viewModel = fragment.getViewModel()
    val wallPostsRequest = GetWallPostsRequest("or", guid, true)
    val flow = viewModel.navigator.getWallPosts(wallPostsRequest)
    val configRequest = ConfigRequest(flow, 16)
    val pagingFlow = PagingSourceFactory(configRequest, 9).cachedIn(viewModel.viewModelScope)

    // collectLatest cancels an unfinished submitData when newer paging data arrives, so the
    // adapter only works on the latest.
    pagingFlow.collectLatest(adapter::submitData)
}
