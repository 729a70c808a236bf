/*
 * Suspends while collecting the view model's posts state, passing each value to a StateCollector
 * built from this fragment and the pagingFlow binding.
 */
package app.feed

import app.databinding2.ConstraintToolbarBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.fragments.PinnedWallPostsFragment

suspend fun PinnedWallPostsFragment.PostsUpdateObserver(pagingFlow: ConstraintToolbarBinding) {
    viewModel.postsState
        .collect(
            StateCollector(
                fragment = this@PostsUpdateObserver,
                binding = pagingFlow
            )
        )
}
