package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The awards history screen's view model: the award items that loadAwardsCoroutine loads when it
 * starts, once the company's modules are read.
 */
class AccountRepository(
    val settingsRepository: SettingsRepository,
    val apiRepository: ApiRepository,
    val securePref: SecurePreferences,
    val pointsApi: ApiRepository,
    val companyRepository: CompanyRepository
) : ViewModel() {
    var awards: List<String> = emptyList()
    val awardsState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    /** The awards tab collects this: the same flow as [awardsState]. */
    val state: MutableStateFlow<HttpState> get() = awardsState

    init {
        viewModelScope.launch { loadAwardsCoroutine() }
    }
}
