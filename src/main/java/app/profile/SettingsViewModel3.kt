package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils.getCompanyIdentifier
import app.context.SharedUtils.getJwtClaim
import app.context.SharedUtils.getUserGuid
import app.model2.UserDto
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.settings.ConfigRequest
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsViewModel3(
    val remoteSource: CompanyRepository,
    val localSource: MobileAppRepository,
    val securePref: SecurePreferences,
    val authRepository: UserApiClient,
    val settingsRepository: ApiRepository,
) : ViewModel() {

    /**
     * Starts as NO_STATE with an empty UserDto until a request publishes a real result.
     */
    val uiState = MutableStateFlow(HttpState(status = RequestStatus.NO_STATE, data = UserDto()))
    var isFirstLaunch = true
    var themeName: String = "System_Default"
    val loadingState = MutableStateFlow(HttpState(status = RequestStatus.NO_STATE, data = false))
    var userName = ""
    var token = ""
    var items: List<String>? = null
    /** Reads the stored analytics choice and appearance; the settings screen shows them once it is done. */
    val settingsLoaded = viewModelScope.launch { validate() }


    /**
     * The three coroutines are started before loadCredentials runs, so they must not assume
     * userName or token are already filled in.
     */
    init {
        viewModelScope.launch { checkStatus() }
        viewModelScope.launch { loadData() }
        loadCredentials()
    }

    /**
     * Any failure while reading credentials is only logged. Fields assigned before the failure
     * keep their new values, and later ones stay as they were ("" on first load).
     */
    fun loadCredentials() {
        securePref.runCatching {
            val credentials = getCredentials()
            userName = getUserGuid(credentials)
            getCompanyIdentifier(credentials)
            // The user's language code, as the identity token names it.
            token = getJwtClaim(credentials, "Language")
        }.getOrElse { Timber.e(it) }
    }

    /** Stores the language the user picked on the server; the session then reloads. */
    fun setUserLocation(code: String) {
        viewModelScope.launch { UpdateLanguageContinuation(this@SettingsViewModel3, code)() }
    }

    private suspend fun checkStatus() = VerifyLegacyCoroutine(this)()

    /** Reads whether personal analytics are on and the stored appearance, as the settings screen shows them. */
    private suspend fun validate() {
        runCatching { isFirstLaunch = localSource.analyticsEnabled.first() }.onFailure { Timber.e(it) }
        runCatching { themeName = (ConfigRequest(localSource.dataStore.data, 9).first() as String).ifEmpty { themeName } }.onFailure { Timber.e(it) }
    }

    private suspend fun loadData() = LoadListCoroutine(this)()
}
