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
 * WallPostItem row. The organization feed builds it with kind 7, a user's feed (as
 * PagingSourceFactory) with kind 9; both rows are the same.
 */
class StateTransformFlow(upstream: Flow<*>, val kind: Int) :
    Flow<PagingData<WallItem>> by upstream.map({ page ->
        (page as PagingData<*>).map { post -> WallPostItem(post as WallPost) as WallItem }
    })

/** The user feed's name for the same page mapping. */
typealias PagingSourceFactory = StateTransformFlow
