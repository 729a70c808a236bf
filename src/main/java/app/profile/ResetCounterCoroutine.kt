package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The notifications changed on the server (one read, all marked read): the unread badge count is read again. */
class ResetCounterCoroutine(val viewModel: SettingsViewModel, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadUnreadCount()
    }
}
