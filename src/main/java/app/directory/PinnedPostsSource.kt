package app.directory

import androidx.paging.PagingSource
import app.api.ApiRepository
import app.paging.AwardsPagingSource
import http.requests.wall.GetWallPostsRequest
import viewmodels.PinnedWallPostsViewModel

/**
 * The pinned posts' paging source: the active announcements (AwardsPagingSource kind 2), over the
 * view model's backend client, paging [request].
 */
fun PinnedWallPostsViewModel.ProviderLambda(request: GetWallPostsRequest): PagingSource<Int, Any> =
    AwardsPagingSource(api.api as ApiRepository, request)
