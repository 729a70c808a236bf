package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The notifications list is on screen: the unread badge count goes back to 0. */
class ResetCounterCoroutine(val viewModel: SettingsViewModel, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.languageState.value = 0
    }
}
