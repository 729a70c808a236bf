/*
 * Sends the settings request and puts the repository's HttpState straight into stateFlow.
 */
package app.profile

import app.errors.UploadException
import app.settings.SettingsRequest
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

suspend fun `UserRoleViewModel`.saveSettingsCoroutine(request: SettingsRequest) {
    runCatching {
        stateFlow.value = settingsRepository.getFaqs(request = request)
    }.getOrElse { e ->
        when (e) {
            is UploadException -> {
                // An UploadException only signals requests and leaves stateFlow as it was.
                requests.emit(true)
            }

            else -> {
                Timber.e(e)
                stateFlow.value = HttpState(status = RequestStatus.ERROR)
            }
        }
    }
}
