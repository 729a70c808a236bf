/*
 * Collects the summary adapter's load states for the calling coroutine's lifetime, passing each
 * state to a UiStateCollector built with the sheet's binding and fragment.
 */
package app.sheets

import app.databinding.QuantityBinding
import app.ui.adapters.SummaryAdapter
import app.ui.handlers.UiStateCollector
import kotlinx.coroutines.CoroutineScope

class PagerLoadJob(
    private val viewModel: SummaryAdapter,
    private val binding: QuantityBinding,
    private val fragment: FeedBottomSheet
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.loadStateFlow.collect(UiStateCollector(viewModel, binding, fragment, 10))
    }
}
