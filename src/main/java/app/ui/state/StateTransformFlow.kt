package app.ui.state

import androidx.paging.PagingData
import androidx.paging.map
import app.model2.WallPost
import feeditems.WallItem
import feeditems.WallPostItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A wall feed's pages as the feed adapter shows them: every WallPost of each PagingData becomes a
 * WallPostItem row. [kind] only names the feed (7 the organization feed, 9 a user's feed through
 * PagingSourceFactory, 0 the pinned posts through LoadStateHolder); the rows are the same.
 */
class StateTransformFlow(upstream: Flow<*>, val kind: Int) :
    Flow<PagingData<WallItem>> by upstream.map({ page ->
        (page as PagingData<*>).map { post -> WallPostItem(post as WallPost) as WallItem }
    })

/** The user feed's name for the same page mapping. */
typealias PagingSourceFactory = StateTransformFlow

/** The pinned posts' page flow as the feed adapter shows it (PinnedPostsCollector). */
fun Flow<*>.LoadStateHolder(): Flow<PagingData<WallItem>> = StateTransformFlow(this, 0)
