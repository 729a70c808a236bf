/*
 * Suspends while the view model's event flow is collected, with an EventRouter for this fragment
 * handling each event.
 */
package app.feed

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment

suspend fun PinnedWallPostsFragment.PinnedPostsObserver() {
    viewModel.eventFlow
        .collect(
            EventRouter(
                fragment = this@PinnedPostsObserver
            )
        )
}
