package app.ecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class ShareViewModel(
    private val repository: SettingsRepository,
    val session: SecurePreferences
) : ViewModel() {
    var host: String = ""
        private set

    /**
     * Readers see an empty host until this fetch on viewModelScope completes.
     */
    init {
        viewModelScope.launch {
            host = repository.fetchSettings()
        }
    }
}
