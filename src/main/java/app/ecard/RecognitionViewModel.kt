package app.ecard

import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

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
    /** The page asked to close its window: the screen finishes. */
    val closeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** The page shared a post: the link to share, https://{host}/Share/Post?c={company}&w={post}. */
    val shareEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    var ready: Boolean = false

    /**
     * The screen's title (the company's word for giving recognition) and the stored company domain
     * are read before the screen sets its title and builds its URL.
     */
    init {
        runBlocking {
            val lang = uploader.fetchRecognitionText()
            recognitionPath = lang
        }

        runBlocking {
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

    fun actionOnUrl() {
        closeEvents.tryEmit(Unit)
    }

    fun onUrlResponse(c: String, w: String) {
        shareEvents.tryEmit("https://$host/Share/Post?c=$c&w=$w")
    }

}
