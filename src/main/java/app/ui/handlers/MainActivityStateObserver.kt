/*
 * When invoked as a suspend block, calls checkAuth on MainActivity's view model; the scope
 * argument is not used.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainActivityStateObserver(private val activity: MainActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        val vm = activity.mainViewModel.value
        vm.checkAuth()
    }
}
