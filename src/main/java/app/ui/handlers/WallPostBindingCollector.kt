/*
 * Collects the wall post view model's errorEvents and hands each one to EventRouter with kind 11
 * and the screen binding. It suspends for as long as the flow emits and the scope lives.
 */
package app.ui.handlers

import app.databinding2.WallPostBinding
import com.galneto.recognition360.ui.activities.WallPostActivity
import kotlinx.coroutines.CoroutineScope

class WallPostBindingCollector(
    private val activity: WallPostActivity,
    private val binding: WallPostBinding) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(messageScope: CoroutineScope) {
        val vm = activity.viewModel
        vm.errorEvents.collect(EventRouter(binding, 11))
    }
}
