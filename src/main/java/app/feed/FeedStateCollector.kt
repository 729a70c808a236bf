package app.feed

import androidx.fragment.app.O_2
import app.databinding2.FragmentLoginBinding
import app.ui.state.StateCollector

/**
 * Suspends until selectionState completes or the caller is cancelled, so run it in its own
 * coroutine.
 */
suspend fun FeedHostFragment.FeedStateCollector(
    uiStateFlow: FragmentLoginBinding,
    activity: O_2) {
    viewModel.selectionState
        .collect(
            StateCollector(
                binding = uiStateFlow,
                activity = activity
            )
        )
}
