/*
 * Loads the account screen's data: on creation it derives an account guid, an email value and
 * permissions from the secure token, then starts four loader coroutines on viewModelScope, each
 * given this view model. Results reach the UI through uiState and the two shared flows, which
 * those loaders and loadAccountCoroutine write.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils
import app.repository.CompanyRepository
import app.model3.WallFeedModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountViewModel @Inject constructor(
    val authApi: ApiRepository,
    val apiService: UserApiClient,
    val userStore: CompanyRepository,
    val preferences: SettingsRepository,
    val userCache: VerbiageRepository,
    val userRepository: CompanyRepository,
    securePref: SecurePreferences
) : ViewModel() {


    /**
     * Created with no replay or buffer, so an emit made while nothing is collecting is dropped.
     */
    val refreshTrigger = MutableSharedFlow<Boolean>()
    val loadingTrigger = MutableSharedFlow<String>()

    val uiState = MutableStateFlow(
        HttpState(
            status = RequestStatus.NO_STATE,
            data = FileCache()
        )
    )
    val session = WallFeedModel()

    var accountGuid: String = ""
    lateinit var userName: String
    var userEmail: String = ""

    init {
        // Any failure reading the token is only logged, leaving accountGuid and userEmail empty
        // and permissions unset; the loaders below still start.
        try {
            val privatePref = securePref.getToken()
            accountGuid = SharedUtils.getUserGuid(privatePref)
            session.userPermissions = securePref.getPermissions()
            userEmail = SharedUtils.getCompanyIdentifier(privatePref)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        // Launched after the token fields are set, so the loaders can read them; the four run
        // concurrently with no fixed completion order.
        viewModelScope.launch {
            LoadProfileCoroutine(this@AccountViewModel)()
        }

        viewModelScope.launch {
            LoadUsersCoroutine(this@AccountViewModel)()
        }
        viewModelScope.launch {
            LoadStatsCoroutine(this@AccountViewModel)()
        }
        viewModelScope.launch {
            LoadLegacyCoroutine(this@AccountViewModel)()
        }
    }
}
