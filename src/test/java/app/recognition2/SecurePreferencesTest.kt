/*
 * Checks that tokens saved by one SecurePreferences instance can be read by a new one on the same
 * context. Company id and permissions are read from the claims of the saved access token, and
 * clear empties everything for later instances too.
 */
package app.recognition2

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.context.SharedUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurePreferencesTest {
    /**
     * Encodes one JWT segment as URL-safe base64 with no padding and no line breaks.
     */
    private fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /**
     * The payload carries the UserGuid, CompanyIdentifier and Permissions claims read back below.
     */
    private val jwt = part("""{"alg":"HS256","typ":"JWT"}""") + "." +
        part("""{"UserGuid":"u-1","CompanyIdentifier":"acme","Permissions":["ViewWall","ViewAdmin"]}""") + ".c2ln"

    @Test
    fun tokensOutliveTheInstanceAndClaimsComeFromTheAccessToken() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        SecurePreferences(context).apply {
            saveAccessToken(jwt)
            saveRefreshToken("refresh-1")
            // The same token is stored as the user value; getUser returns it so SharedUtils can
            // read its UserGuid.
            saveUserId(jwt)
        }
        // A new instance has to read the values from storage, not from the first instance.
        val again = SecurePreferences(context)
        assertEquals(jwt, again.getToken())
        assertEquals("refresh-1", again.getRefreshToken())
        assertEquals("acme", again.getCompanyId())
        assertEquals(listOf("ViewWall", "ViewAdmin"), again.getPermissions())
        assertEquals("u-1", SharedUtils.getUserGuid(again.getUser()))

        // After clear, new instances return an empty string and an empty list.
        again.clear()
        assertEquals("", SecurePreferences(context).getAccessToken())
        assertEquals(emptyList<String>(), SecurePreferences(context).getPermissions())
    }
}
