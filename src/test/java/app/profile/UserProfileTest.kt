/*
 * Opens other users' profiles through CommentMediaViewModel.fetchProductCoroutine after signing in
 * as the fixture user before each test. The view model loads the signed-in user (u-001) on its own
 * when it is built, and the test waits for that, because the follow flag is read from that user's
 * following list. open blocks on the fetch, and await then idles the main looper until the
 * published state matches. Results are read from loadingStateFlow, email, mediaList and
 * isFavorite.
 */
package app.profile

import android.os.Looper
import app.api.ApiRepository
import app.api.UserApiClient
import app.client.ApiClient
import app.http.client2.ClientConfigs
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import app.settings.LanguageTextStore
import app.signedInAs
import app.state.RequestStatus
import app.user.User
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.App
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Open another user's profile, as UserFeedActivity drives CommentMediaViewModel.fetchProductCoroutine. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    /**
     * The server lives for the class, so both tests see the same user fixtures.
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
        signedInAs("ana")
    }

    private fun viewModel(): CommentMediaViewModel {
        val context = App.instance
        val api = ApiRepository(ClientConfigs.createConfig())
        // ApiRepository is shared by the view model and its ApiClient.
        return CommentMediaViewModel(api, UserApiClient(ClientConfigs.createConfig()), ApiClient(api, 17),
            SettingsRepository(CompanySettingsStore(context)), CompanyRepository(CompanyStore(context)),
            VerbiageRepository(LanguageTextStore(context)), SecurePreferences(context))
    }

    /** Runs the main looper (where the view model's own loads resume) until [done] holds. */
    private fun await(done: () -> Boolean) {
        // Up to 200 polls 25 ms apart, then an AssertionError.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Blocks until the fetch returns; state the view model posts to the main looper still needs
     * await.
     */
    private fun CommentMediaViewModel.open(userGuid: String) = runBlocking {
        fetchProductCoroutine(FindSingleUserRequest(userGuid = userGuid), userGuid)
    }

    @Test
    fun aFollowedUsersProfileShowsWithTheFollowFlag() {
        val vm = viewModel()
        // The signed-in user (ana) is loaded first: the follow flag is read from her following list.
        await { vm.fileCache.guid == "u-001" }
        vm.open("u-004")
        // Waits for the first profile's load to reach SUCCESS.
        await { vm.loadingStateFlow.value.status == RequestStatus.SUCCESS }
        assertEquals("u-004", (vm.loadingStateFlow.value.data as User).guid)
        // email holds the opened user's guid, the same as mediaList.guid.
        assertEquals("u-004", vm.email)
        assertEquals("u-004", vm.mediaList.guid)
        // True because u-004 is in the signed-in user's following list.
        assertTrue(vm.isFavorite)

        // bruno follows others: his profile is published by the second load.
        vm.open("u-002")
        // Status is already SUCCESS from the first load, so the wait checks the published user's
        // guid instead.
        await { (vm.loadingStateFlow.value.data as User?)?.guid == "u-002" }
        assertFalse(vm.isFavorite)
    }

    @Test
    fun aMissingUserEndsEmpty() {
        val vm = viewModel()
        vm.open("no-such-user")
        // No await is needed: by the time the fetch returns for an unknown guid, the status is
        // already EMPTY.
        assertEquals(RequestStatus.EMPTY, vm.loadingStateFlow.value.status)
    }
}
