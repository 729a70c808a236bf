/*
 * Tests sign-in with an e-mailed code against StubServer, which starts once for the class and
 * stops after it. fetchName asks the server to issue a code. The test then reads that code back
 * from the server's log file, and validateLoginCode signs in with it. Success is checked on
 * loginState and on the tokens and permissions that land in SecurePreferences. Each test builds a
 * fresh view model over stores tied to the Robolectric application context.
 */
package app.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.http.client2.ModuleProviders
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.settings.MobileAppSettingsStore
import app.state.RequestStatus
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import java.io.File

/** Sign-in with an e-mailed code: the view model asks the stand-in for a code, then signs in with it. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModel2Test {
    /**
     * Start and stop run once for the whole class, so both tests talk to the same server process
     * and its log file.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = SecurePreferences(context)

    /**
     * The same presenter is handed to both AuthViewModel2 and RecognitionRepository, so every call
     * goes through one configured client.
     */
    private fun viewModel(): AuthViewModel2 {
        val api = ModuleProviders.createPresenter(null)
        return AuthViewModel2(SettingsRepository(CompanySettingsStore(context)), api,
            CompanyRepository(CompanyStore(context)), VerbiageRepository(LanguageTextStore(context)),
            MobileAppRepository(MobileAppSettingsStore(context)),
            RecognitionRepository(api, ModuleProviders.createWorker(null)), prefs)
    }

    /** The code the stand-in last wrote to its log for [email]. */
    private fun issuedCode(email: String): String =
        File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for $email: ") }.substringAfterLast(' ')

    @Test
    fun theEmailedCodeSignsInAndStoresTheSession() {
        val vm = viewModel()
        runBlocking { vm.fetchName("eva@acme.example") }
        // The code request has to succeed first, otherwise issuedCode finds no matching log line
        // and last throws NoSuchElementException.
        assertEquals(RequestStatus.SUCCESS, vm.uploadState.value.status)

        // issuedCode takes the newest log line for this address, so a code issued by an earlier
        // test is not picked up.
        runBlocking { vm.validateLoginCode(issuedCode("eva@acme.example"), "eva@acme.example") }

        // The state's message is the assertion text, so a failed sign-in shows the server's
        // reason.
        assertEquals(vm.loginState.value.message, RequestStatus.SUCCESS, vm.loginState.value.status)
        assertTrue(prefs.getAccessToken().isNotEmpty())
        assertTrue(prefs.getRefreshToken().isNotEmpty())
        // Permissions are read from the stored session, so this proves the access token itself
        // carries the ViewWall claim.
        assertTrue(prefs.getPermissions().contains("ViewWall"))
    }

    @Test
    fun aWrongCodeIsRefusedAndStoresNothing() {
        val vm = viewModel()
        runBlocking { vm.fetchName("eva@acme.example") }
        // Each digit d becomes 9 minus d, so "305" turns into "694". Since 9 minus d never equals
        // d, the wrong code has the same length but differs in every position.
        val wrong = issuedCode("eva@acme.example").map { '0' + ('9' - it) }.joinToString("")

        runBlocking { vm.validateLoginCode(wrong, "eva@acme.example") }

        assertEquals(RequestStatus.ERROR, vm.loginState.value.status)
        // The HTTP status ends up in the state's message, which is how a refused code is told
        // apart here.
        assertTrue(vm.loginState.value.message, vm.loginState.value.message.contains("401"))
        // A refused code leaves the access token at its empty default.
        assertEquals("", prefs.getAccessToken())
    }
}
