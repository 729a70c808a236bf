/*
 * Gives recognition through RecognitionViewModel against StubServer, signed in as u-001 before
 * each test. Building the view model starts loading the company's recognition model, and
 * viewModel() pumps the main looper until it arrives. pick then fills in the level, recipient and
 * message. submitRecognition is run to completion, and the result is checked on stateFlow and in
 * the server's stored recognitions and point log.
 */
package app.recognition

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ApiRepository
import app.draft.RecognitionDraft
import app.http.client2.ClientConfigs
import app.model.Recipient
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.state.RequestStatus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.SignIn
import stubs.StubServer

/** Give recognition: the view model loads the company's model, then sends a recognition to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecognitionViewModelTest {
    /**
     * The server is started once for the class.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = SecurePreferences(context)

    @Before
    fun signIn() {
        // Only the access token is stored; the !! fails the test if user u-001 is missing from the
        // fixtures.
        val tokens = SignIn.issue(StubServer.store.find("users", "u-001")!!)
        prefs.saveAccessToken((tokens["accessToken"] as JsonPrimitive).content)
    }

    private fun viewModel(): RecognitionViewModel {
        val api = ApiRepository(ClientConfigs.createConfig())
        // The same ApiRepository fills both of the first two parameters.
        val vm = RecognitionViewModel(api, api, CompanyRepository(CompanyStore(context)),
            VerbiageRepository(LanguageTextStore(context)), prefs)
        // The model arrives through the main looper once the call returns.
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds. If the model never arrives, pick fails on its
        // !!.
        while (vm.recognitionModel == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm
    }

    /**
     * Sets what the screen would have chosen: the rc-team level, one recipient (u-002) and the
     * message text held in lastSearch.
     */
    private fun RecognitionViewModel.pick(text: String) {
        // first throws NoSuchElementException if the company model has no rc-team level.
        pendingItem = recognitionModel!!.recognitionConfigurations.first { it.configGuid == "rc-team" }
        draft = RecognitionDraft(sections = listOf(Recipient(guid = "u-002", name = "Bruno")))
        lastSearch = text
    }

    @Test
    fun aRecognitionReachesItsRecipientWithTheLevelsPoints() {
        val vm = viewModel()
        // The sender's point balance arrives with the model and must be above zero.
        assertTrue(vm.balance > 0)
        vm.pick("Thanks for carrying the launch")
        // Counts the recipient's point-log entries before sending, so the test can check for
        // exactly one more afterwards.
        val pointsBefore = StubServer.store["pointLog"].count { (it["userGuid"] as JsonPrimitive).content == "u-002" }

        runBlocking { vm.submitRecognition() }

        assertEquals(RequestStatus.SUCCESS, vm.stateFlow.value.status)
        val sent = StubServer.store["recognitions"].last()
        // The array prints as ["u-002"]; trimming brackets and quotes leaves u-002, which only
        // works with a single recipient.
        assertEquals("u-002", sent["recipientUserGuids"].toString().trim('[', ']', '"'))
        assertEquals("rc-team", (sent["levelGuid"] as JsonPrimitive).content)
        // The chosen level adds exactly one point entry for the recipient.
        assertEquals(pointsBefore + 1, StubServer.store["pointLog"].count { (it["userGuid"] as JsonPrimitive).content == "u-002" })
    }

    @Test
    fun aRefusedRecognitionShowsTheServersAnswer() {
        val vm = viewModel()
        // The server refuses this short message with a 400.
        vm.pick("Too short")

        runBlocking { vm.submitRecognition() }

        assertEquals(RequestStatus.ERROR, vm.stateFlow.value.status)
        // The HTTP status shows up in the state's message, which is also used as the assertion
        // text.
        assertTrue(vm.stateFlow.value.message, vm.stateFlow.value.message.contains("400"))
    }
}
