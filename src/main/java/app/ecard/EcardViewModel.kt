/*
 * Builds the e-card page address. Construction blocks on the settings repository to fill host.
 * buildUrl then wraps an e-card path in a returnUrl parameter on that host.
 */
package app.ecard

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import kotlinx.coroutines.runBlocking

class EcardViewModel(
    private val repository: SettingsRepository,
    val authRepository: SecurePreferences
) : ViewModel() {

    var host: String = ""
        private set

    /**
     * The stored company domain is read before the screen builds its URL here.
     */
    init {
        host = runBlocking { repository.fetchSettings() }
    }

    fun buildUrl(recipientGuid: String?): String {
        val path = recipientGuid
            ?.let { "/Recognition/Ecard?recipientGuid=$it&isborderless=true" }
            ?: "/Recognition/Ecard?isborderless=true"

        // appendQueryParameter encodes the whole path as one value, so its own ? and & stay inside
        // returnUrl. A null recipientGuid leaves out the recipientGuid pair.
        return Uri.parse("https://$host")
            .buildUpon()
            .appendQueryParameter("returnUrl", path)
            .build()
            .toString()
    }

}
