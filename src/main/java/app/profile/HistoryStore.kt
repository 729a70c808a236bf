package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.state.RequestStatus
import app.state2.HttpState
import communications.NotificationCategoryViewModel
import communications.NotificationSettingTypeAndValues
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * A view model of the hilt map (switch id 33) over the backend: the user's notification settings
 * (EditUserNotificationSettingsActivity); BatchRequestRunner saves them.
 */
class HistoryStore(val apiRepository: ApiRepository) : ViewModel() {
    /** The last load or save: LOADING, SUCCESS with the categories, or ERROR. */
    val state = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    /** [state] under the name the settings screen's collector reads. */
    val settingsFlow: MutableStateFlow<HttpState> get() = state
    /** True when the session was refused during an update. */
    val events = MutableSharedFlow<Boolean>()
    /** The categories of the last successful load. */
    val notificationSettings = MutableStateFlow<List<NotificationCategoryViewModel>>(emptyList())

    /** Loads the settings; a failed load keeps the last categories and reports ERROR. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadNotificationSettings() {
        state.value = HttpState(RequestStatus.LOADING)
        try {
            val result = apiRepository.getNotificationSettings()
            if (result.status == RequestStatus.SUCCESS) {
                val categories = result.data as List<NotificationCategoryViewModel>? ?: emptyList()
                notificationSettings.value = categories
                state.value = HttpState(RequestStatus.SUCCESS, categories)
            } else {
                state.value = HttpState(RequestStatus.ERROR, null, result.message)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            state.value = HttpState(RequestStatus.ERROR, null, "")
        }
    }

    /** Reloads the settings after a save (BatchRequestRunner). */
    suspend fun refresh() = loadNotificationSettings()

    /** Saves [requests], then reloads the settings, so a refused save shows the stored values again. */
    suspend fun updateNotificationSettings(requests: Array<NotificationSettingTypeAndValues>) =
        BatchRequestRunner(this, requests).run()
}
