/*
 * Collects BindingFragment's viewModel.state into a StateCollector built with 26, the binding and
 * the fragment; run suspends while collecting.
 */
package fragments

import app.ui.state.StateCollector
import app.prereq.CompanyLookUpBinding
import kotlinx.coroutines.CoroutineScope

class RedemptionCoroutine(
    val owner: BindingFragment,
    val binding: CompanyLookUpBinding,
) {
    suspend fun run(scope: CoroutineScope) {
        val value = owner.viewModel
        val collector = StateCollector(26, binding, owner)
        value.state.collect(collector)
    }
}
