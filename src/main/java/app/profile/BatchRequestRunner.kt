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
            // On success the state is left to refresh(); only failure sets ERROR here.
            if (result.status == RequestStatus.SUCCESS)
                host.refresh()
            else requestState.value = HttpState(RequestStatus.ERROR, null, "")
        } catch (e: UploadException) {
            // Caught before Throwable so upload failures raise an event instead of an error state.
            host.events.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            requestState.value = HttpState(RequestStatus.ERROR, null, "")
        }
    }
}
