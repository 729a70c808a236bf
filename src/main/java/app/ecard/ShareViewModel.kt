package app.ecard

import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.runBlocking

class ShareViewModel(
    private val repository: SettingsRepository,
    val session: SecurePreferences
) : ViewModel() {
    var host: String = ""
        private set

    /**
     * The stored company domain is read before the screen builds its URL from host.
     */
    init {
        host = runBlocking { repository.fetchSettings() }
    }
}
