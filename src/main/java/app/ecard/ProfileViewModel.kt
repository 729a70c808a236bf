package app.ecard

import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.runBlocking

class ProfileViewModel(
    private val repository: SettingsRepository,
    val securePref: SecurePreferences
) : ViewModel() {
    var host: String = ""
        private set
    /** The site's host, as the legacy community page builds its address from it. */
    val title: String get() = host

    /**
     * host is read from the local store before the screen is built.
     */
    init {
        runBlocking {
            host = repository.fetchSettings()
        }
    }
}
