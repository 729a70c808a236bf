/*
 * Collects HistoryFragment's viewModel.state into a StateCollector built with 25, the binding and
 * the fragment; run suspends while collecting.
 */
package fragments

import app.ui.state.StateCollector
import app.prereq.CardItemBinding
import kotlinx.coroutines.CoroutineScope

class ObserveStateCoroutine(
    val owner: HistoryFragment,
    val binding: CardItemBinding,
) {
    suspend fun run(scope: CoroutineScope) {
        val value = owner.viewModel
        val collector = StateCollector(25, binding, owner)
        value.state.collect(collector)
    }
}
