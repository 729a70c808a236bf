package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow

/** The order details sheet's view model: the state of one order's details, loading until its load job answers. */
class TaskStore(val apiRepository: ApiRepository) : ViewModel() {
    val details = MutableStateFlow(HttpState(RequestStatus.LOADING))

    /** The load job's names (SubmitCredentialsContinuation): the state it fills, and this model as its source. */
    val uiState: MutableStateFlow<HttpState> get() = details
    val authRepository: TaskStore get() = this

    /** Loads one order line's details; the job stores the answer in [details]. */
    suspend fun login(orderType: String, lineId: String): HttpState = apiRepository.getOrderDetails(orderType, lineId)
}
