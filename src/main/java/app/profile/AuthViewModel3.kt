package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.api.UserApiClient
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The sign-out screen's view model (hilt map switch id 27) over the company, labels and settings
 * stores: performLogout (InitialLoadCoroutine) clears the three stores and sends true on [events],
 * hideLoading (HideLoadingCoroutine) sends false when sign-out failed.
 */
class AuthViewModel3(
    val prefs: SettingsRepository,
    val api: ApiRepository,
    val userApi: UserApiClient,
    val store: CompanyRepository,
    val cache: VerbiageRepository,
    val securePref: SecurePreferences
) : ViewModel() {
    val events = MutableSharedFlow<Boolean>()
    val logoutMessage: MutableSharedFlow<Boolean> get() = events

    suspend fun performLogout() = InitialLoadCoroutine(this).run()

    suspend fun hideLoading() = HideLoadingCoroutine(this).run()
}
