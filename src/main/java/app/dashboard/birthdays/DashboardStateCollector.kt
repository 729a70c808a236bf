/*
 * Collects the view model's uiMData flow into a mode-0 DashboardStateHandler, which redraws this
 * fragment's list and state views.
 */
package app.dashboard.birthdays

import kotlinx.coroutines.CoroutineScope

class DashboardStateCollector(private val fragment: DashboardBirthdaysFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiMData.collect(DashboardStateHandler(fragment, 0))
    }
}
