package redeem

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.runBlocking
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

class SettingsViewModel (private val repository: SettingsRepository, val securePref: SecurePreferences) :
    ViewModel() {
    /**
     * The stored company domain, read in init before the screen builds its URL from it.
     */
    var title: String = ""

    init {
        title = runBlocking { repository.fetchSettings() }
    }

}
