/*
 * Suspends while collecting the adapter's load-state flow, passing each emission to a
 * UiStateCollector built for this fragment.
 */
package app.feed2

import app.prereq.CardItemBinding
import app.ui.adapters.WallFeedAdapter
import app.ui.handlers.UiStateCollector

suspend fun collectLoadStates(adapter: WallFeedAdapter, binding: CardItemBinding, fragment: UserFeedFragment) {

    val collector = UiStateCollector(adapter, binding, fragment, 19)

    adapter.loadStateFlow.collect(collector)
}
