/*
 * Serves pages from four request types to the androidx Paging library. Org-unit and user searches
 * go through UserApiClient, and point-log entries and wall posts go through ApiRepository. The
 * constructor fixes kind, and load picks that kind's page size, turns the key into a skip offset,
 * writes skip and take into the stored request and calls the matching client method. The two
 * search calls return a status wrapper that load unpacks, where an ERROR status becomes a thrown
 * exception. The repository calls return lists that are used as they are.
 */
package app.paging

import app.api.ApiRepository
import app.api.UserApiClient
import app.users.requests.SearchForOrgUnitPagedRequest
import app.users.requests.SearchForUsersPagedRequest
import points.PointsHistoryRequest
import http.requests.wall.GetWallPostsRequest
import app.state.RequestStatus
import androidx.paging.PagingSource
import androidx.paging.PagingState
import timber.log.Timber

class MultiPagingSource : PagingSource<Int, Any> {

    /**
     * Stored as Any because the kinds use different client types. Load casts it back for each
     * kind, and a wrong cast ends as an error result.
     */
    private val client : Any
    private val request : Any
    /**
     * 0 means org-unit search, 1 point history, 2 user search and 3 wall posts, each set by one
     * constructor.
     */
    private val kind : Int

    constructor(userClient : UserApiClient, req : SearchForOrgUnitPagedRequest) {
        this.client = userClient
        this.request = req
        this.kind = 0
    }

    constructor(api : ApiRepository, request : PointsHistoryRequest) {
        this.client = api
        this.request = request
        this.kind = 1
    }

    constructor(userClient : UserApiClient, req : SearchForUsersPagedRequest) {
        this.client = userClient
        this.request = req
        this.kind = 2
    }

    constructor(api : ApiRepository, req : GetWallPostsRequest) {
        this.client = api
        this.request = req
        this.kind = 3
    }

    /**
     * With a null key, a refresh starts again at page 1 and offset 0.
     */
    override fun getRefreshKey(pagingState : PagingState<Int, Any>) : Int? {
        // Nothing to do for any kind.
        return null
    }

    override suspend fun load(param: LoadParams<Int>) : LoadResult<Int, Any> {

        return try {

            // Each kind pages with its own fixed size.
            val pageSize = when (kind) {
                1 -> 10
                3 -> 15
                else -> 25
            }

            // For example, a user search with key 3 gives offset (3 - 1) * 25 = 50, while the
            // first load always uses offset 0.
            val page = param.key ?: 1
            val offset = when (param.key != null) {
                true -> (page - 1) * pageSize
                false -> 0
            }

            when (kind) {
                // Both search kinds use UserApiClient and share the status-based handling below.
                0, 2 -> {

                    val data = when (kind == 0) {
                        true -> {
                            (request as SearchForOrgUnitPagedRequest).also {
                                it.skip = offset
                                it.take = param.loadSize
                            }.let { (client as UserApiClient).getOrgUnitsByPathAndGuid(it) }
                        }
                        false -> {
                            (request as SearchForUsersPagedRequest).also {
                                it.skip = offset
                                it.take = param.loadSize
                            }.let { (client as UserApiClient).searchForUsersPaged(it) }
                        }
                    }

                    // An EMPTY status ends paging. Otherwise a load of 75 items from page 1 gives
                    // the next key 1 + 75 / 25 = 4.
                    val nextPage = when (data.status == RequestStatus.EMPTY) {
                        true -> null
                        false -> page + param.loadSize / pageSize
                    }

                    // The response message becomes the exception text, and the catch below turns
                    // it into LoadResult.Error.
                    if (data.status == RequestStatus.ERROR) {
                        throw Exception(data.message)
                    }

                    // A null payload becomes an empty page. That page keeps its next key unless
                    // the status was EMPTY.
                    LoadResult.Page(data.data as List<Any>? ?: emptyList(), null, nextPage)

                }
                1 -> {

                    val data = (request as PointsHistoryRequest).also {

                        it.skip = offset
                        it.take = param.loadSize

                    }.let { (client as ApiRepository).getPointLogEntries(it) }

                    // Point history ends when a page comes back empty. A 30-item load from page 1
                    // steps to key 1 + 30 / 10 = 4.
                    val nextPage = when (data.isEmpty()) {
                        true -> null
                        else -> page + param.loadSize / pageSize
                    }

                    LoadResult.Page(data, null, nextPage)

                }
                else -> {

                    // Kind 3 calls getWallPosts, not getActiveAnnouncements, even though both
                    // kinds take GetWallPostsRequest.
                    val data = (request as GetWallPostsRequest).also {

                        it.skip = offset
                        it.take = param.loadSize

                    }.let { (client as ApiRepository).getWallPosts(it) }

                    val nextPage = when (data.isEmpty()) {
                        true -> null
                        else -> page + param.loadSize / pageSize
                    }

                    LoadResult.Page(data, null, nextPage)

                }
            }

        }
        catch (e : Throwable) {

            // Every failure, including a cast mismatch or a search ERROR, is logged and returned
            // as an error result.
            Timber.e(e)
            LoadResult.Error(e)

        }

    }

}
