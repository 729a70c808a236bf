package app.feed

import androidx.fragment.app.O_2
import app.databinding2.FragmentLoginBinding
import app.ui.handlers.UiStateCollector

/**
 * Suspends until pointsState completes or the calling coroutine is cancelled, so run it in its own
 * coroutine.
 */
suspend fun FeedHostFragment.FeedActionCollector(
    binding: FragmentLoginBinding,
    activity: O_2) {
    viewModel.pointsState
        .collect(
            UiStateCollector(
                binding = binding,
                fragment = this@FeedActionCollector,
                activity = activity
            )
        )
}
