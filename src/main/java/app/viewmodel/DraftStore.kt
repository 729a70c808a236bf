package app.viewmodel

import androidx.lifecycle.ViewModel
import app.api.UserApiClient
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import app.users.requests.FindUsersRequest

/** The recipients sheet: looks the given recipients up (syncUsers) and holds the result in [state]. */
class DraftStore(val repository: VerbiageRepository, val api: UserApiClient) : ViewModel() {
    val state = MutableStateFlow(HttpState(RequestStatus.LOADING))

    /** The recipient sheet's names: the lookup's result, and sending the lookup. */
    val locations: MutableStateFlow<HttpState> get() = state
    suspend fun sendRecipientMessage(request: FindUsersRequest) = syncUsers(request)
}
