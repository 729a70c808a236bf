/*
 * Opens a wall post and comments on it through WallViewModel, signed in as a fixture user before
 * each test. loadWallPost publishes the post on uiState, and the post's comment thread comes
 * through commentsState. addComment posts to the server, and the thread grows once the new comment
 * is back. Every step's result is posted to the main looper, so await idles it until the wanted
 * state appears.
 */
package app.profile

import android.os.Looper
import app.api.ApiRepository
import app.api.UserApiClient
import app.http.client2.ClientConfigs
import app.model2.WallPost
import app.model2.WallPostComment
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.state.RequestStatus
import com.galneto.recognition360.App
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.signedInAs
import stubs.StubServer

/** Open a wall post and comment on it, as WallPostActivity drives WallViewModel. */
@RunWith(RobolectricTestRunner::class)
class WallViewModelTest {
    /**
     * The server lives for the class, so posts and comments persist between the two tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() = StubServer.stop()
    }

    @Before
    fun signIn() {
        signedInAs("eva")
    }

    private fun viewModel(): WallViewModel {
        val context = App.instance
        val api = ApiRepository(ClientConfigs.createConfig())
        // The same ApiRepository is passed in three of the constructor's slots.
        return WallViewModel(SettingsRepository(CompanySettingsStore(context)), VerbiageRepository(LanguageTextStore(context)),
            api, CompanyRepository(CompanyStore(context)), SecurePreferences(context), api,
            UserApiClient(ClientConfigs.createConfig()), api)
    }

    /** Runs the main looper (where the view model's work resumes) until [done] holds. */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aPostOpensAndAnAddedCommentShowsInItsThread() {
        val vm = viewModel()
        // loadWallPost returns at once; its result comes through uiState.
        vm.loadWallPost("w-1001")
        await { vm.uiState.value.status == RequestStatus.SUCCESS }
        assertEquals("w-1001", (vm.uiState.value.data as WallPost).guid)
        // The thread may be empty or not loaded yet, so a null list counts as 0.
        val before = (vm.commentsState.value.data as List<*>?)?.size ?: 0

        vm.addComment("w-1001", WallPostComment().apply { text = "Great release" })
        // Waits for the thread to grow rather than on a status, since the earlier load already set
        // one.
        await { ((vm.commentsState.value.data as List<*>?)?.size ?: 0) > before }
        val comments = vm.commentsState.value.data as List<*>
        // The added text has to appear in the thread as the server returned it.
        assertTrue(comments.any { (it as WallPostComment).text == "Great release" })
    }

    @Test
    fun aMissingPostEndsInError() {
        val vm = viewModel()
        vm.loadWallPost("no-such-post")
        await { vm.uiState.value.status == RequestStatus.ERROR }
        // An unknown post leaves uiState with ERROR and no data.
        assertEquals(null, vm.uiState.value.data)
    }
}
