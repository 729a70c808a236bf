/*
 * Runs the app's own clients against StubServer, which is started once before the class and
 * stopped after all its tests. Each test first stores a seed user's session through signedInAs,
 * then builds its client from ClientConfigs. The tests cover four cases: a directory search
 * limited to one org unit, a recognition whose points appear in the recipient's point log, marking
 * all notifications read, and an upload whose returned url serves the same bytes back.
 */
package app.api

import app.attachment.StickerItem
import app.communications.requests.NotificationUserRequest
import app.content2.MediaPart
import app.http.client2.ClientConfigs
import app.recognition2.SecurePreferences
import app.state.RequestStatus
import app.uploads.AnnouncementRequest
import app.user.User
import app.users.requests.FindUserQuery
import app.users.requests.SearchForUsersPagedRequest
import com.galneto.recognition360.App
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import points.PointsHistoryRequest
import recognition.Recognition
import recognition.RecognitionWorkflowData
import recognition.WorkflowData
import app.signedInAs
import stubs.StubServer

/** The app's own client against the backend stand-in (stubs/), reached through the app.backend.url setting. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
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

    @Test
    fun directorySearchFindsThePeopleOfAUnit() = runBlocking {
        // Stores ana's session before any request is made, so the search runs as her.
        signedInAs("ana")
        val query = FindUserQuery(orgUnitGuids = listOf("ou-mobile"))
        val state = UserApiClient(ClientConfigs.createConfig()).searchForUsersPaged(
            SearchForUsersPagedRequest(searchString = "e", findUserQueries = listOf(query), take = 10),
        )
        assertEquals(RequestStatus.SUCCESS, state.status)
        assertEquals(listOf("Eva Lopes", "Filipe Nunes"), (state.data as List<*>).map { (it as User).run { "$firstName $lastName" } })
    }

    @Test
    fun recognitionMovesPointsFromTheSendersBudgetToTheRecipient() = runBlocking {
        signedInAs("diego")
        val api = ApiRepository(ClientConfigs.createConfig())
        // Diego recognizes u-005 at level rc-team; the log checks below expect that level to be
        // worth 500 points.
        val recognition = Recognition().apply {
            recipientUserGuids = listOf("u-005")
            levelGuid = "rc-team"
            data = WorkflowData(recognition = RecognitionWorkflowData(content = "Thanks for the review marathon"))
        }
        assertEquals(RequestStatus.SUCCESS, api.createRecognition(recognition).status)

        // Newest first with take 1, so the entry read is the one the recognition just wrote;
        // single() throws if the list is empty or longer.
        val request = PointsHistoryRequest().apply {
            companyIdentifier = "acme"
            location = "US"
            userGuid = "u-005"
            sortDirection = "desc"
            take = 1
        }
        val entry = api.getPointLogEntries(request).single()
        assertEquals("Recognition from Diego Ramos: Team Player", entry.description)
        assertEquals(500, entry.amount)
        // The balance must rise by the same 500, so the entry records a real credit and not just
        // its text.
        assertEquals(entry.pointBalanceBefore + 500, entry.pointBalanceAfter)
    }

    @Test
    fun markingAllReadLeavesNoUnreadNotifications() = runBlocking {
        signedInAs("eva")
        val api = ApiRepository(ClientConfigs.createConfig())
        val unread = NotificationUserRequest().apply { isRead = false }
        // Eva must start with at least one unread notification, otherwise the zero checked below
        // would prove nothing.
        assertTrue(api.getNotifications(unread).isNotEmpty())
        assertTrue(api.markAllNotificationsRead())
        assertEquals(0, api.getNotifications(unread).size)
    }

    @Test
    fun uploadedFilesComeBackFromTheirUrls() = runBlocking {
        signedInAs("ana")
        val client = ClientConfigs.createConfig()
        val photo = MediaPart().apply { fileBytes = byteArrayOf(1, 2, 3); filename = "team.png"; mimeType = "image/png" }
        val request = AnnouncementRequest().apply { mediaParts = listOf(photo); description = "Recognition Media"; referenceId = "r-1" }
        val state = ApiRepository(client).uploadFiles(request)
        assertEquals(RequestStatus.SUCCESS, state.status)
        val item = (state.data as List<*>).single() as StickerItem
        assertEquals("team.png", item.fileName)
        // The returned url is fetched with the same configured client and must give back the
        // uploaded bytes 1, 2, 3 unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3), client.get(item.url).body<ByteArray>())
    }
}
