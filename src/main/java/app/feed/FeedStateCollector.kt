/*
 * Suspends while collecting the selection state; each value goes to a StateCollector built from
 * the binding passed as uiStateFlow and the activity.
 */
package app.feed

import androidx.fragment.app.FragmentActivity
import app.databinding2.PanelBinding
import app.ui.state.StateCollector

suspend fun FeedHostFragment.FeedStateCollector(
    uiStateFlow: PanelBinding,
    activity: FragmentActivity) {
    viewModel.selectionState
        .collect(
            StateCollector(
                binding = uiStateFlow,
                activity = activity
            )
        )
}
