package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Refreshes the company, labels and settings stores when it starts; [events] carries true once
 * they are refreshed and false when loading ends.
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

    init {
        viewModelScope.launch { InitialLoadCoroutine(this@AuthViewModel3).run() }
    }
}
