package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils
import com.galneto.recognition360.R
import app.communications.requests.NotificationUserRequest
import app.paging.AwardsPagingSource
import app.recognition2.SecurePreferences
import app.state.RequestStatus
import app.state2.HttpState
import app.ui.notifications.NotificationHolder
import communications.CommunicationsNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The notifications screen: the user's notifications page by page (ApiRepository.getNotifications,
 * newest first), the list's load state for the spinner and the retry button, mark all read
 * (CheckAndSubmitCoroutine) and a notification's details, which the server marks read.
 */
class NotificationViewModel(
    val api: ApiRepository,
    private val securePreferences: SecurePreferences,
    private val userApiClient: UserApiClient
) : ViewModel() {
    /** A message for the user when mark all read fails, null until then. */
    val state = MutableStateFlow<String?>(null)

    /** Emits after a change on the server that the shown list must reload to show. */
    val refreshRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Emits when the session was refused while marking all read. */
    val errorChannel = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val sessionExpired get() = errorChannel
    val refreshRequested get() = refreshRequests
    val messages get() = state

    /** What the empty list says there is none of ("No notifications yet"). */
    val emptyMessageArgument: String get() = SharedUtils.getAppContext().getString(R.string.notifications).lowercase()

    val isRefreshing = MutableStateFlow(false)
    val showRetry = MutableStateFlow(false)

    val notifications: Flow<PagingData<Any>> = Pager(PagingConfig(15)) {
        AwardsPagingSource(api, NotificationUserRequest().apply { sortField = "dateCreated"; sortDirection = "desc" })
    }.flow.map { page -> page.map { NotificationHolder(it as CommunicationsNotification) as Any } }.cachedIn(viewModelScope)

    /** The spinner shows while the list (re)loads; retry shows when a load failed. */
    fun updateLoadState(loadStates: CombinedLoadStates) {
        isRefreshing.value = loadStates.refresh is LoadState.Loading
        showRetry.value = loadStates.refresh is LoadState.Error || loadStates.append is LoadState.Error
    }

    /** Fetches one notification, which the server then counts as read; the list reloads to show it. */
    suspend fun requestNotificationDetails(mongoId: String?): HttpState {
        val details = api.getNotificationMessage(mongoId.orEmpty())
        if (details.status == RequestStatus.SUCCESS) refreshRequests.emit(true)
        return details
    }
}
