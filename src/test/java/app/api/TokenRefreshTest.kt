/*
 * Checks recovery from a 401. With an expired access token and refresh-1 stored, the award-count
 * call is refused. The client then posts refresh-1 to the access-token route, stores the renewed
 * token and retries, getting 3. The assertions require one refresh and exactly two award-count
 * calls: the old bearer first, then the new one.
 */
package app.api

import app.http.client2.ClientConfigs
import app.recognition2.SecurePreferences
import app.state.RequestStatus
import com.galneto.recognition360.App
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val server = TinyServer()

    @After
    fun stop() = server.close()

    /**
     * Builds a three-part token: header and claims as base64url without padding, joined by dots to
     * a fixed signature.
     */
    private fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toByteArray()) + ".sig"
    }

    @Test
    fun unauthorizedCallSendsTheRefreshTokenOnceAndRetries() = runBlocking {
        val expired = jwt("""{"UserGuid":"u-1","CompanyIdentifier":"acme","exp":1}""")
        val renewed = jwt("""{"UserGuid":"u-1","CompanyIdentifier":"acme","exp":4102444800}""")
        val prefs = SecurePreferences(App.instance)
        prefs.saveAccessToken(expired)
        prefs.saveRefreshToken("refresh-1")
        // Only the renewed bearer is accepted, so the call can succeed only after a refresh.
        server.on(ApiPaths.UNREDEEMED_AWARD_COUNT) { call ->
            if (call.authorization == "Bearer $renewed") 200 to "3" else 401 to ""
        }
        server.on(ApiPaths.ACCESS_TOKEN) {
            200 to """{"accessToken":"$renewed","refreshToken":"refresh-2"}"""
        }

        val state = ApiRepository(ClientConfigs.createConfig()).getUnredeemedAwardCount()

        assertEquals(RequestStatus.SUCCESS, state.status)
        assertEquals(3L, state.data)
        val refreshes = server.calls.filter { it.path == ApiPaths.ACCESS_TOKEN }
        assertEquals(1, refreshes.size)
        assertTrue(refreshes[0].body, refreshes[0].body.contains("\"refresh_token\":\"refresh-1\""))
        assertEquals(listOf("Bearer $expired", "Bearer $renewed"),
            server.calls.filter { it.path == ApiPaths.UNREDEEMED_AWARD_COUNT }.map { it.authorization })
        // The renewed token is read back through a new SecurePreferences instance, so it must have
        // been saved to the store.
        assertEquals(renewed, SecurePreferences(App.instance).getAccessToken())
    }
}
