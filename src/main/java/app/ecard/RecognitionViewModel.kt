package app.ecard

import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.launch

class RecognitionViewModel(
    private val repository: SettingsRepository,
    private val uploader: VerbiageRepository,
    val session: SecurePreferences
) : ViewModel() {

    var recognitionPath: String = ""
        private set
    var host: String = ""
        private set

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var ready: Boolean = false

    /**
     * The two fetches run independently, so either field may be set first; each stays empty until
     * filled.
     */
    init {
        viewModelScope.launch {
            val lang = uploader.fetchVerbiageLanguage()
            recognitionPath = lang
        }

        viewModelScope.launch {
            host = repository.fetchSettings()
        }
    }

    /**
     * A null recipientGuid drops that parameter; isMobile and isborderless are always sent.
     */
    fun buildReturnUrl(recipientGuid: String?): String {
        val path = recipientGuid
            ?.let { "/Recognition/GiveRecognition?recipientGuid=$it&isMobile=true&isborderless=true" }
            ?: "/Recognition/GiveRecognition?isMobile=true&isborderless=true"

        // path is percent-encoded as a single returnUrl value.
        return Uri.parse("https://$host")
            .buildUpon()
            .appendQueryParameter("returnUrl", path)
            .build()
            .toString()
    }

}
