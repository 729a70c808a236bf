/*
 * Serves pages from one of three ApiRepository calls (getPagedAwards, getNotifications,
 * getActiveAnnouncements) to the androidx Paging library. The constructor used fixes kind, and
 * load uses kind to cast the stored request, write skip and take into it, and call the matching
 * method. Keys are 1-based page numbers of pageSize items. Paging only goes forward: there is no
 * previous key and no refresh key.
 */
package app.paging

import app.api.ApiRepository
import app.communications.requests.NotificationUserRequest
import http.requests.wall.GetWallPostsRequest
import requests.PagedListRequest
import androidx.paging.PagingSource
import androidx.paging.PagingState
import timber.log.Timber

class AwardsPagingSource : PagingSource<Int, Any> {

    private val client : ApiRepository
    private val request : Any
    /**
     * Set only by the constructors: 0 means PagedListRequest, 1 means NotificationUserRequest and
     * 2 means GetWallPostsRequest, which load reaches through its else branch.
     */
    private val kind : Int

    private val pageSize = 15

    constructor(awardsHttpClient : ApiRepository, req : PagedListRequest) {
        this.client = awardsHttpClient
        this.request = req
        this.kind = 0
    }

    constructor(notificationClient : ApiRepository, req : NotificationUserRequest) {
        this.client = notificationClient
        this.request = req
        this.kind = 1
    }

    constructor(announcementsHttp : ApiRepository, req : GetWallPostsRequest) {
        this.client = announcementsHttp
        this.request = req
        this.kind = 2
    }

    /**
     * With a null key, a refresh runs load from page 1 at offset 0.
     */
    override fun getRefreshKey(pagingState : PagingState<Int, Any>) : Int? {
        // Nothing to do for any kind.
        return null
    }

    override suspend fun load(param : LoadParams<Int>) : LoadResult<Int, Any> {

        return try {

            // A null key marks the first load, so it starts at offset 0. A key of 3 gives offset
            // (3 - 1) * 15 = 30.
            val page = param.key ?: 1
            val offset = when (param.key != null) {
                true -> (page - 1) * pageSize
                false -> 0
            }

            val data = when (kind) {
                0 -> {
                    (request as PagedListRequest).also {

                        // The stored request is changed in place, so its skip and take always hold
                        // the values from the latest load.
                        it.skip = offset
                        it.take = param.loadSize

                    }.let { client.getPagedAwards(it) }
                }
                1 -> {
                    (request as NotificationUserRequest).also {

                        it.skip = offset
                        it.take = param.loadSize

                    }.let { client.getNotifications(it) }
                }
                else -> {
                    (request as GetWallPostsRequest).also {

                        it.skip = offset
                        it.take = param.loadSize

                    }.let { client.getActiveAnnouncements(it) }
                }
            }

            // An empty result ends paging. Otherwise the key moves forward by the number of whole
            // pages loaded: a first load of 45 items from page 1 gives key 1 + 45 / 15 = 4, which
            // is offset 45.
            val nextPage = when (data.isEmpty()) {
                true -> null
                else -> page + param.loadSize / pageSize
            }

            LoadResult.Page(data, null, nextPage)

        }
        catch (e : Throwable) {

            // Any throwable, including a failed cast, is logged and returned as an error result
            // rather than thrown to Paging.
            Timber.e(e)
            LoadResult.Error(e)

        }

    }

}
