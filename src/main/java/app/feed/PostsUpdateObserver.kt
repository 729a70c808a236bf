package app.feed

import app.databinding2.ConstraintToolbarBinding as FragmentRewardsBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment

/**
 * Suspends until postsState completes or the caller is cancelled, so launch it in its own
 * coroutine.
 */
suspend fun PinnedWallPostsFragment.PostsUpdateObserver(pagingFlow: FragmentRewardsBinding) {
    viewModel.postsState
        .collect(
            StateCollector(
                fragment = this@PostsUpdateObserver,
                binding = pagingFlow
            )
        )
}
