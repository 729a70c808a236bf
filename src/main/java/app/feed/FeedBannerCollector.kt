/*
 * Suspends while the awards state is collected into a StateCollector bound to this binding and
 * fragment.
 */
package app.feed

import app.databinding2.PanelBinding
import app.ui.state.StateCollector

suspend fun FeedHostFragment.FeedBannerCollector(binding: PanelBinding) {
    viewModel.awardsState
        .collect(StateCollector(
                binding = binding,
                fragment = this@FeedBannerCollector
            )
        )
}
