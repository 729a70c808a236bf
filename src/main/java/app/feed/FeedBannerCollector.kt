package app.feed

import app.databinding2.FragmentLoginBinding
import app.ui.state.StateCollector

/**
 * Suspends until awardsState completes or the calling coroutine is cancelled.
 */
suspend fun FeedHostFragment.FeedBannerCollector(binding: FragmentLoginBinding) {
    viewModel.awardsState
        .collect(StateCollector(
                binding = binding,
                fragment = this@FeedBannerCollector
            )
        )
}
