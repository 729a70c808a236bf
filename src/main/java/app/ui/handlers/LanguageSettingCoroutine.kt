package app.ui.handlers

import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the language save's failures on the language screen: each loadingState value goes to
 * EventRouter mask 3, which shows an error's message and rebuilds the list.
 */
class LanguageSettingCoroutine(private val activity: LanguageSettingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadingState.collect(EventRouter(activity, 3))
    }
}
