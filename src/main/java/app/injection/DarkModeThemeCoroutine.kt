/*
 * Coroutine body that feeds each event emitted by the dark-mode view model into an EventRouter
 * built with the activity and the value 16.
 */
package app.injection

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity
import kotlinx.coroutines.CoroutineScope

class DarkModeThemeCoroutine(
    private val activity: DarkModeActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.events.collect(EventRouter(activity, 16))
    }
}
