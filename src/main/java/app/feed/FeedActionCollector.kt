/*
 * Suspends while collecting the view model's points state, passing each value to a
 * UiStateCollector tied to this fragment.
 */
package app.feed

import androidx.fragment.app.FragmentActivity
import app.databinding2.PanelBinding
import app.ui.handlers.UiStateCollector

suspend fun FeedHostFragment.FeedActionCollector(
    binding: PanelBinding,
    activity: FragmentActivity) {
    viewModel.pointsState
        .collect(
            UiStateCollector(binding, this@FeedActionCollector, activity, 5)
        )
}
