/*
 * Collects MainActivity's view model loadState and routes each value to EventRouter with kind 4;
 * collect suspends until the flow ends or the scope is cancelled.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainActivityStateCollector(private val activity: MainActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(loaderScope: CoroutineScope) {
        val vm = activity.mainViewModel.value
        vm.loadState.collect(EventRouter(activity, 4))
    }
}
