/*
 * Suspends while collecting the paging adapter's load states, handing each to a UiStateCollector
 * given the adapter, the pagingFlow binding and this fragment.
 */
package app.feed

import app.databinding2.ConstraintToolbarBinding
import app.ui.adapters.WallFeedAdapter
import app.ui.handlers.UiStateCollector
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment

suspend fun PinnedWallPostsFragment.PagingSubmitCollector(
    pagingAdapter: WallFeedAdapter,
    pagingFlow: ConstraintToolbarBinding
) {
    pagingAdapter.loadStateFlow.collect(
        UiStateCollector(pagingAdapter, pagingFlow, this@PagingSubmitCollector, 8)
    )
}
