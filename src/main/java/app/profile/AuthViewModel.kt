/*
 * Restores and refreshes the signed-in session at start-up and handles sign-out. checkAuth reads
 * the stored access token; when it needs refreshing, the token is traded for new ones through the
 * API, saved with its expiry and paths, and AuthChecker is then started in viewModelScope. A
 * missing or still-fresh token goes straight to AuthChecker. An UploadException or too many failed
 * refreshes clears the stored session and sets loadState to UNAUTHENTICATED, while performLogout
 * unregisters the device before that same clearing and reports on logoutMessage.
 */
package app.profile

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.http.client2.ClientConfigs
import app.context.SharedUtils
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.settings.ConfigRequest
import app.settings.MobileAppSettingsStore
import app.state.AuthState
import app.state2.AuthUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthViewModel(
    val application: Application,
    private val api: ApiRepository,
    private val profileSource: CompanyRepository,
    val tokenSource: MobileAppRepository,
    val securePref: SecurePreferences,
    val prefs: RecognitionRepository
) : ViewModel() {

    /** The users service, which holds this device's push registration: built only when signing out. */
    private val userApi by lazy { UserApiClient(ClientConfigs.createConfig()) }

    /**
     * Starts at LOADING; within this class only logout writes it, setting UNAUTHENTICATED.
     */
    val loadState = MutableStateFlow(
        AuthUiState(AuthState.LOADING)
    )

    /**
     * Never reset here, so the three retries are shared by every checkAuth call for the lifetime
     * of this view model.
     */
    private var retryCount = 0
    var paths: List<String> = emptyList()

    suspend fun loadPaths() {
        val prefs = securePref
        // With no stored access token there is no session to query, so paths keeps its previous
        // value.
        if (prefs.getAccessToken().isEmpty()) return
        try {
            paths = profileSource.fetchCompany()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    suspend fun applyTheme() {
        try {
            val prefs = tokenSource
            val store = prefs.mobileAppStore as MobileAppSettingsStore
            val request = ConfigRequest(store.dataStore(store.context).data, 9)
            val result = request.first()
            // Only the exact strings "Dark" and "Light" pick a fixed mode; any other value follows
            // the system setting.
            when (result) {
                "Dark" -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
                "Light" -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
                else -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            }
        } catch (e: Throwable) {
            // A failure while reading the setting leaves the current night mode unchanged.
            Timber.e(e)
        }
    }

    suspend fun checkAuth() {
        val prefs = securePref
        val token = prefs.getAccessToken()
        // An empty token skips the refresh and goes straight to AuthChecker at the end.
        if (token.length > 0) {
            if (SharedUtils.shouldRefreshToken(token)) {
                try {
                    val payload = SharedUtils.getTokenPayload(token)
                    val refreshToken = prefs.getRefreshToken()
                    val user = api.refreshAccessToken(payload, refreshToken)
                    // Failures while reading or saving the refreshed session are handled like
                    // failures of the refresh call itself: UploadException logs out, anything else
                    // retries.
                    try {
                        val newToken = user.accessToken
                        val namePaths = user.paths

                        // A null token in the response keeps the stored one, whereas expiresAt and
                        // paths are always overwritten.
                        if (newToken != null) {
                            securePref.saveAccessToken(newToken)
                        }
                        val newRefreshToken = user.refreshToken
                        if (newRefreshToken != null) {
                            securePref.saveRefreshToken(newRefreshToken)
                        }
                        securePref.saveExpiresAt(user.expiresAt)
                        securePref.savePaths(namePaths)

                        paths = namePaths
                        // AuthChecker is launched rather than awaited, so checkAuth returns before
                        // it runs; the return keeps it from being launched a second time at the
                        // end.
                        viewModelScope.launch { AuthChecker(this@AuthViewModel).run(this) }
                        return
                    } catch (e: UploadException) {
                        logout()
                        return
                    } catch (e: Throwable) {
                        retry()
                        return
                    }
                } catch (e: UploadException) {
                    logout()
                    return
                } catch (e: Throwable) {
                    retry()
                    return
                }
            }
        }
        viewModelScope.launch { AuthChecker(this@AuthViewModel).run(this) }
    }

    // Tries the token refresh up to three more times before logging out
    private suspend fun retry() {
        // Example: the first failure sees 0, raises it to 1 and checks again; once three retries
        // have failed retryCount is 3, and the next failure logs out, so there are at most four
        // refresh attempts.
        if (retryCount < 3) {
            retryCount++
            checkAuth()
        } else {
            logout()
        }
    }

    /** The sign-out screen's events: true once the session is cleared, false when sign-out failed. */
    val logoutMessage = MutableSharedFlow<Boolean>()
    val events: MutableSharedFlow<Boolean> get() = logoutMessage

    /**
     * Signs the user out: this device is unregistered from push (while the session still
     * authorizes it), the stored tokens and user data are dropped, then the screen is told.
     */
    suspend fun performLogout() {
        // An unregister failure is only logged; sign-out continues regardless.
        runCatching { userApi.unregisterDevice(securePref.getDeviceId()) }.onFailure { Timber.e(it) }
        logout()
        logoutMessage.emit(true)
    }

    /** Tells the sign-out screen that sign-out did not happen. */
    suspend fun hideLoading() {
        logoutMessage.emit(false)
    }

    /**
     * Used for failed refreshes as well as sign-out; it only updates loadState and does not emit
     * on logoutMessage.
     */
    private fun logout() {
        securePref.clearTokens()
        securePref.clearUserData()
        loadState.value = AuthUiState(AuthState.UNAUTHENTICATED)
    }
}
