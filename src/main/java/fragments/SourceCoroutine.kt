/*
 * Collects ActionFragment's viewModel.state into a StateCollector built with 27, the
 * ProgressSummaryBinding and the fragment; run suspends throughout.
 */
package fragments

import app.ui.state.StateCollector
import kotlinx.coroutines.CoroutineScope
import app.databinding2.ProgressSummaryBinding

class SourceCoroutine(
    val fragment: ActionFragment,
    val source: ProgressSummaryBinding,
) {
    suspend fun run(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val state = StateCollector(27, source, fragment)
        viewModel.state.collect(state)
    }
}
