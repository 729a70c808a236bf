package app.ecard

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class EcardViewModel(
    private val repository: SettingsRepository,
    val authRepository: SecurePreferences
) : ViewModel() {

    var host: String = ""
        private set

    /**
     * host is empty until fetchSettings returns; the fetch is cancelled if the view model is
     * cleared.
     */
    init {
        viewModelScope.launch {
            host = repository.fetchSettings()
        }
    }

    fun buildUrl(recipientGuid: String?): String {
        val path = recipientGuid
            ?.let { "/Recognition/Ecard?recipientGuid=$it&isborderless=true" }
            ?: "/Recognition/Ecard?isborderless=true"

        // path is percent-encoded into one returnUrl value, with its ?, & and = included.
        return Uri.parse("https://$host")
            .buildUpon()
            .appendQueryParameter("returnUrl", path)
            .build()
            .toString()
    }

}
