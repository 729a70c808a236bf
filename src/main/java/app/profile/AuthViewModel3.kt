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
 * A view model of the hilt map (switch id 27) over the company, labels and settings stores; its
 * jobs (InitialLoadCoroutine, Hide/ResetLoadingCoroutine) report loading on [events].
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
}
