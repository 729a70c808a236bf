package app.profile

import app.errors.UploadException
import communications.NotificationSettingTypeAndValues
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class BatchRequestRunner(private val host: HistoryRepository, private val requests: Array<NotificationSettingTypeAndValues>) {
    suspend fun run() {
        val requestState = host.state
        try {
            val result = host.apiRepository.saveNotificationSettings(requests)
            // The settings are reloaded either way, so a refused save's row shows the stored value
            // again; only failure then sets ERROR (its message).
            host.refresh()
            if (result.status != RequestStatus.SUCCESS)
                requestState.value = HttpState(RequestStatus.ERROR, null, "")
        } catch (e: UploadException) {
            // Caught before Throwable so upload failures raise an event instead of an error state.
            host.events.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            requestState.value = HttpState(RequestStatus.ERROR, null, "")
        }
    }
}
