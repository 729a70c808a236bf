/*
 * Calls sendVerificationCode for userId and stores its result in the view model's uploadState; any
 * throwable is logged and stored instead as an ERROR state carrying its message.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class FetchNameContinuation(val viewModel: AuthViewModel2, val userId: String?) {
    suspend fun run() {
        try {
            viewModel.uploadState.value = viewModel.remoteApi.sendVerificationCode(userId)
        } catch (exception: Throwable) {
            Timber.e(exception)
            // Falls back to toString() when the message is null, so the error state always gets
            // some text.
            viewModel.uploadState.value =
                HttpState(
                    RequestStatus.ERROR,
                    false,
                    exception.message ?: exception.toString()
                )
        }
    }
}
