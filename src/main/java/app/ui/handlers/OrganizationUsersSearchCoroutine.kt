/*
 * Loads wall posts for one recipient guid, filtered by one tag per recent item, and feeds the
 * pages into the adapter. The request goes through the prefs source and two wrapping flows to
 * cachedIn. collectLatest then submits each PagingData, so a newer emission cancels a submit that
 * has not finished.
 */
package app.ui.handlers

import androidx.paging.cachedIn
import app.settings.ConfigRequest as TransformedFlow
import app.ui.adapters.WallFeedAdapter
import app.ui.state.StateTransformFlow
import app.common.CopyUtils
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import http.requests.wall.GetWallPostsRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun organizationUsersSearchCoroutine(
    submitter: OrganizationFeedActivity,
    nguid: String,
    setData: WallFeedAdapter
) {
    val viewModel = submitter.feedViewModel
    // Each recent item becomes a tag formed from its guid, so guid abc gives the tag User-abc.
    val request = GetWallPostsRequest(
        recipientGuid = nguid,
        processWallPosts = true,
        additionalTagsFilter = CopyUtils.copyList(viewModel.recentItems.map {
            "User-${it.guid}"
        })
    )
    // cachedIn keeps the loaded pages in this search's scope, so they are released when the
    // search is cancelled.
    coroutineScope {
        val pages = StateTransformFlow(TransformedFlow(viewModel.prefs.getWallPosts(request), 14), 7)
            .cachedIn(this)
        val submitData = SubmitDataFunctionReference(0, setData)
        pages.collectLatest { submitData(it) }
    }
}
