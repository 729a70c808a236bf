package app.net.flow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.api.ApiRepository
import app.model.FeedFilter
import app.paging.MultiPagingSource
import app.profile.PageViewModel
import app.ui.state.StateTransformFlow
import feeditems.WallItem
import http.requests.wall.GetWallPostsRequest
import kotlinx.coroutines.flow.Flow

/**
 * Turns the company feed's filter (PageViewModel.sourceFlow, kind 10) into the pages of wall posts
 * it selects: the chosen group, and with following-search only the posts tagged with the users and
 * teams the signed-in user follows. [previous] is the flow step before this one (none here).
 */
class SuspendBlock(
    private val previous: Any?,
    private val owner: Any,
    private val kind: Int
) : suspend (FeedFilter) -> Flow<PagingData<WallItem>> {
    override suspend fun invoke(filter: FeedFilter): Flow<PagingData<WallItem>> {
        val viewModel = owner as PageViewModel
        val following = if (filter.followingSearch) {
            viewModel.pageData.followingUsers.orEmpty().map { "User-$it" } +
                viewModel.pageData.followingOrgUnits.orEmpty().map { "OrgUnit-$it" }
        } else {
            null
        }
        val request = GetWallPostsRequest(
            processWallPosts = true,
            groupGuid = filter.groupGuid?.ifEmpty { null },
            additionalTagsFilter = following
        )
        val repository: ApiRepository = viewModel.repository
        return StateTransformFlow(Pager(PagingConfig(pageSize = 15)) { MultiPagingSource(repository, request) }.flow, kind)
    }
}
