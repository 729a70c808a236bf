package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserApiClient
import app.client.ApiClient
import app.context.SharedUtils
import app.details.ChannelFactory
import app.model.Recipient
import app.model3.WallFeedModel
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel(
    val dataRepository: SettingsRepository,
    val tokenProvider: CompanyRepository,
    val localCache: VerbiageRepository,
    securePref: SecurePreferences,
    val apiClient: UserApiClient,
    val prefs: ApiClient
) : ViewModel() {

    val eventChannel = ChannelFactory.create()
    val errorChannel = ChannelFactory.create()

    val messageState = ChannelFactory.createState(HttpState(RequestStatus.LOADING))
    var pushContract = Recipient()
    var selection = FileCache()

    var recentItems: List<String> = emptyList()
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var cachedToken: String
    var token: String = ""
    val profile = WallFeedModel()
    var email: String = ""
    var selectedId: String = ""


    init {
        // A failure is logged and skips the remaining assignments, so email, permissions or token
        // may stay at their defaults.
        try {
            val ui = securePref.accessToken
            email = SharedUtils.getUserGuid(ui)
            profile.userPermissions = securePref.permissions
            token = SharedUtils.getCompanyIdentifier(ui)
        } catch (e: Throwable) {
            Timber.e(e)
        }
        // The four loads run as independent coroutines in viewModelScope. They finish in no fixed
        // order and are cancelled when the ViewModel is cleared.
        viewModelScope.launch { loadProfile(this@MainViewModel) }
        viewModelScope.launch { loadState(this@MainViewModel) }
        viewModelScope.launch { loadLabels(this@MainViewModel) }
        viewModelScope.launch { loadLegacyToken(this@MainViewModel) }
    }


    var loading = false
}
