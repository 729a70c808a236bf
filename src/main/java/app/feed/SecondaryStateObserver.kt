/*
 * Suspends while collecting the secondary event flow into an EventRouter built from the toolbar
 * binding alone, without the fragment.
 */
package app.feed

import app.databinding2.ConstraintToolbarBinding
import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment

suspend fun PinnedWallPostsFragment.SecondaryStateObserver(pagingFlow: ConstraintToolbarBinding) {
    viewModel.secondaryEventFlow
        .collect(
            EventRouter(
                binding = pagingFlow
            )
        )
}
