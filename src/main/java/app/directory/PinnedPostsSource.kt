package app.directory

import androidx.paging.PagingSource
import http.requests.wall.GetWallPostsRequest
import viewmodels.PinnedWallPostsViewModel

/**
 * The pinned posts' paging source: the wall-posts case (19) of the paging-source switch, over the
 * view model's backend client, paging [request].
 */
@Suppress("UNCHECKED_CAST")
fun PinnedWallPostsViewModel.ProviderLambda(request: GetWallPostsRequest): PagingSource<Int, Any> =
    app.data.ProviderLambda(19, api, request).invoke() as PagingSource<Int, Any>
