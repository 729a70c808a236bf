package redeem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

class SecondSettingsViewModel (private val repository: SettingsRepository, val securePref: SecurePreferences) :
    ViewModel() {
    /**
     * Empty until the fetch launched in init returns; earlier reads see the default.
     */
    var title: String = ""

    init {
        viewModelScope.launch {
            title = repository.fetchSettings()
        }
    }

}
