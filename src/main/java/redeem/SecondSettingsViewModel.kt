package redeem

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.runBlocking
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

class SecondSettingsViewModel (private val repository: SettingsRepository, val securePref: SecurePreferences) :
    ViewModel() {
    /**
     * The company site's domain, the host of the redeem URL: read from the local store before the
     * screen is built.
     */
    var title: String = ""

    init {
        runBlocking {
            title = repository.fetchSettings()
        }
    }

}
