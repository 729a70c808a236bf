/*
 * Tests AuthViewModel.checkAuth's start-up session check against StubServer. Each test stores an
 * access token that expired an hour ago, together with either a refresh token issued by SignIn or
 * one the server never issued. The test runs checkAuth and then pumps the main looper until
 * loadState leaves LOADING. The refreshed tokens and the signed-in state are then read from the
 * same SecurePreferences instance the view model writes to. acceptEula writes to the same settings
 * store that the view model receives through MobileAppRepository.
 */
package app.profile

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.context.SharedUtils
import app.http.client2.ModuleProviders
import app.model.Company
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.settings.CompanyStore
import app.settings.MobileAppSettingsStore
import app.state.AuthState
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.SignIn
import stubs.StubServer
import java.util.Base64

/** The start-up session check: an expired access token is renewed with the refresh token, or the user is signed out. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    /**
     * The server runs for the whole class, so tokens issued by SignIn stay valid for the refresh
     * call.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = SecurePreferences(app)
    private val settings = MobileAppSettingsStore(app)

    /** A token an hour past its expiry: shouldRefreshToken sends the session to a refresh. */
    private val expired = Base64.getUrlEncoder().withoutPadding().let {
        // exp is in seconds: for example, 1_700_000_000_000 ms gives 1_700_000_000, minus 3600
        // gives 1_699_996_400.
        val exp = System.currentTimeMillis() / 1000 - 3600
        // URL-safe base64 without padding, joined by dots into header, payload and a third
        // segment: the three-part JWT layout.
        it.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
            it.encodeToString("""{"UserGuid":"u-005","exp":$exp}""".toByteArray()) + ".x"
    }

    @Before
    fun acceptEula() = runBlocking<Unit> {
        // This runs before each test so the flag is already set when the view model reads the
        // store.
        settings.dataStore.edit { it[MobileAppSettingsStore.acceptedEula] = true }
    }

    /**
     * A fresh view model per call, with the presenter shared by the view model and its
     * RecognitionRepository.
     */
    private fun checkAuth(): AuthState {
        val api = ModuleProviders.createPresenter(null)
        val vm = AuthViewModel(app, api, CompanyRepository(CompanyStore(app)), MobileAppRepository(settings), prefs,
            RecognitionRepository(api, ModuleProviders.createWorker(null)))
        // checkAuth can return while its work is still queued on the main looper, so the loop
        // below drives it to an end.
        runBlocking { vm.checkAuth() }
        // Waits at most 10 seconds. If the state is still LOADING by then, that value is returned
        // and the test's assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (vm.loadState.value.status == AuthState.LOADING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm.loadState.value.status
    }

    @Test
    fun anExpiredSessionIsRenewedWithItsRefreshToken() {
        // The !! fails the test at once if the fixture user is missing from the server's store.
        val tokens = SignIn.issue(StubServer.store.find("users", "u-005")!!)
        prefs.saveAccessToken(expired)
        // content takes the JSON string's value without its quotes.
        prefs.saveRefreshToken((tokens["refreshToken"] as JsonPrimitive).content)
        // The company record an earlier sign-in stored, whose features pick the signed-in state.
        runBlocking { CompanyRepository(CompanyStore(app)).updateCompany(Company("acme", "c-acme", "Acme", listOf("Wall"), "2024.11")) }

        val state = checkAuth()

        // Only reached if the refresh succeeded; the stored company's features pick the PLUS
        // variant.
        assertEquals(AuthState.AUTHENTICATED_PLUS, state)
        // The expired token was replaced, so a new access token was written.
        assertNotEquals(expired, prefs.getAccessToken())
        // The renewed token's UserGuid claim matches the user whose refresh token was stored.
        assertEquals("u-005", prefs.claimUserGuid())
    }

    @Test
    fun aRefusedRefreshSignsOut() {
        prefs.saveAccessToken(expired)
        // The server never issued this token, so the refresh is refused.
        prefs.saveRefreshToken("not-issued")

        assertEquals(AuthState.UNAUTHENTICATED, checkAuth())
        // Signing out clears the access token back to its empty default.
        assertEquals("", prefs.getAccessToken())
    }

    /**
     * Reads the UserGuid claim from whatever access token is stored right now.
     */
    private fun SecurePreferences.claimUserGuid() = SharedUtils.getUserGuid(getAccessToken())
}
