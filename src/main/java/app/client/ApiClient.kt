package app.client

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.api.ApiRepository
import app.api.UserApiClient
import app.paging.MultiPagingSource
import http.requests.wall.GetWallPostsRequest
import kotlinx.coroutines.flow.Flow

/**
 * The graph's holder of one backend client for a view model: [service] is the ApiRepository or
 * UserApiClient it was built over, [kind] the binding that built it (15, 16 or 17 in the
 * view-model switch).
 */
class ApiClient(val service: Any, val kind: Int) {

    /** The client itself, as the paging sources take it. */
    val api: Any
        get() = service

    /** The users-service client, for holders built over one. */
    val userApi: UserApiClient
        get() = service as UserApiClient

    /** The wall feed that [request] picks (an organization's or a user's posts), page by page, from the wall service held. */
    fun getWallPosts(request: GetWallPostsRequest): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = 15)) { MultiPagingSource(service as ApiRepository, request) }.flow
}
