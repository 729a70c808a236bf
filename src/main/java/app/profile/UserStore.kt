package app.profile

import androidx.lifecycle.ViewModel
import app.api.UserApiClient
import app.repository.CompanyRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.Group
import kotlinx.coroutines.flow.MutableStateFlow

/** The user groups the signed-in user can see, for the company's features; [state] holds the last answer. */
class UserStore(val userApi: UserApiClient, val companyRepository: CompanyRepository) : ViewModel() {
    val state = MutableStateFlow(HttpState(RequestStatus.NO_STATE))

    suspend fun getPartyUserGroupResponseResult(): List<Group> {
        state.value = HttpState(RequestStatus.LOADING)
        val response = userApi.getGroupsUserCanSee(companyRepository.fetchCompany())
        state.value = response
        return (response.data as List<Group>?).orEmpty()
    }
}
