package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A view model of the hilt map (switch id 33) over the backend: the user's notification settings
 * (EditUserNotificationSettingsActivity); BatchRequestRunner saves them.
 */
class HistoryStore(val apiRepository: ApiRepository) : ViewModel() {
    /** ERROR when an update failed. */
    val state = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    /** True when the session was refused during an update. */
    val events = MutableSharedFlow<Boolean>()
}
