package app.flow

import androidx.paging.PagingData
import androidx.paging.map
import app.model2.WallPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The wall-post pages of a pager whose source yields untyped rows (MultiPagingSource's wall kind),
 * typed as the WallPosts they are, for the feed's row mapping.
 */
fun Flow<PagingData<*>>.DeliveryRequest(): Flow<PagingData<WallPost>> =
    map { page -> (page as PagingData<Any>).map { post -> post as WallPost } }
