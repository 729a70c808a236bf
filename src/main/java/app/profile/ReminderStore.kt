package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.repository.CompanyRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The profile's orders tab (BindingFragment): the user's orders (loadOrdersCoroutine, ApiRepository.getOrders). */
class ReminderStore(
    val apiRepository: ApiRepository,
    val repository: CompanyRepository
) : ViewModel() {
    /** LOADING, then SUCCESS with the orders, NO_STATE or ERROR. */
    val state = MutableStateFlow(HttpState(RequestStatus.LOADING))

    init {
        viewModelScope.launch { loadOrdersCoroutine() }
    }
}
