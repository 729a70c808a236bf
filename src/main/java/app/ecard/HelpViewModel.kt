package app.ecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class HelpViewModel(
    private val repository: SettingsRepository,
    val session: SecurePreferences
) : ViewModel() {
    var host: String = ""
        private set

    /**
     * viewModelScope runs this on the main thread, so host is written there; it is empty until
     * then.
     */
    init {
        viewModelScope.launch {
            host = repository.fetchSettings()
        }
    }
}
