package app.ecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val repository: SettingsRepository,
    val securePref: SecurePreferences
) : ViewModel() {
    var host: String = ""
        private set
    /** The site's host, as the legacy community page builds its address from it. */
    val title: String get() = host

    /**
     * host is empty until fetchSettings returns; the fetch stops if the view model is cleared.
     */
    init {
        viewModelScope.launch {
            host = repository.fetchSettings()
        }
    }
}
