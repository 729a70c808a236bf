/*
 * Collects the adapter's load-state flow for as long as the calling coroutine runs, handing each
 * state to a UiStateCollector built from the adapter, loader binding and fragment.
 */
package app.feed

import app.ui.adapters.WallFeedAdapter
import app.databinding2.PanelBinding
import app.ui.handlers.UiStateCollector
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class FeedCollectJob(
    private val viewModel: WallFeedAdapter,
    private val loader: PanelBinding,
    private val fragment: FeedFragment
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.loadStateFlow.collect(UiStateCollector(viewModel, loader, fragment, 7))
    }
}
