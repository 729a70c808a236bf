package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow

/** The order details sheet's view model: the state of one order's details, loading until its load job answers. */
class TaskStore(val apiRepository: ApiRepository) : ViewModel() {
    val details = MutableStateFlow(HttpState(RequestStatus.LOADING))
}
