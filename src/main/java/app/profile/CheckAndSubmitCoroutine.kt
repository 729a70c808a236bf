/*
 * Marks all notifications read through the owner's api and reports the outcome on the owner's
 * flows. Success emits true on refreshRequests. A false result or any unexpected error puts the
 * process_failed string into state.
 */
package app.profile

import app.context.SharedUtils
import app.errors.UploadException
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.coroutines.Continuation

class CheckAndSubmitCoroutine(
    private val owner: NotificationViewModel,
    private val completion: Continuation<Unit>?
) : suspend CoroutineScope.() -> Unit {

    /**
     * An instance has the suspend CoroutineScope receiver type, so it can be passed straight to
     * launch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val state = owner.state

        try {
            val success =
                owner.api.markAllNotificationsRead()

            if (success) {
                owner.refreshRequests.emit(true)
            } else {
                val app = App.instance
                val str =
                    SharedUtils.getAppContext()
                        .getString(R.string.process_failed)
                state.value = str
            }

        } catch (e: UploadException) {
            // This catch comes before the Throwable catch, so an UploadException only signals
            // errorChannel and leaves state unchanged.
            owner.errorChannel.emit(true)
        } catch (t: Throwable) {
            Timber.e(t)
            val app = App.instance
            val str =
                SharedUtils.getAppContext()
                    .getString(R.string.process_failed)
            state.value = str
        }
    }
}
