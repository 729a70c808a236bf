package app.feed

import androidx.fragment.app.FragmentActivity as O_2
import app.databinding2.PanelBinding
import app.ui.state.StateCollector

/**
 * Suspends until selectionState completes or the caller is cancelled, so run it in its own
 * coroutine.
 */
suspend fun FeedHostFragment.FeedStateCollector(
    uiStateFlow: PanelBinding,
    activity: O_2) {
    viewModel.selectionState
        .collect(
            StateCollector(
                binding = uiStateFlow,
                activity = activity
            )
        )
}
