package redeem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

class SettingsViewModel (private val repository: SettingsRepository, val securePref: SecurePreferences) :
    ViewModel() {
    /**
     * Stays empty until the fetch launched in init completes; earlier reads see the default.
     */
    var title: String = ""

    init {
        viewModelScope.launch {
            title = repository.fetchSettings()
        }
    }

}
