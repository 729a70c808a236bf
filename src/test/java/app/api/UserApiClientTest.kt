/*
 * Checks how UserApiClient reports TinyServer's statuses. A 200 count becomes SUCCESS with a Long,
 * an unrouted single-user lookup becomes EMPTY, and a 500 from the by-guids call becomes ERROR
 * with a fixed message ending in the status.
 */
package app.api

import app.http.client2.ClientConfigs
import app.state.RequestStatus
import app.users.requests.FindSingleUserRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserApiClientTest {
    private val server = TinyServer()

    @After
    fun stop() = server.close()

    @Test
    fun statusesBecomeStates() = runBlocking {
        // Answers 7 only when the body is exactly the two guids as a compact JSON array, so
        // getting 7 also shows how the list was sent; any other body gives 0.
        server.on("/users/api/CountUsersInOrgUnits") { call -> 200 to if (call.body == """["ou-1","ou-2"]""") "7" else "0" }
        server.on("/users/api/FindUsersByGuids") { 500 to "" }
        val users = UserApiClient(ClientConfigs.createConfig())

        val count = users.countUsersInOrgUnits(listOf("ou-1", "ou-2"))
        assertEquals(RequestStatus.SUCCESS, count.status)
        assertEquals(7L, count.data)

        // No route answers 404, which findSingleUser reports as EMPTY.
        assertEquals(RequestStatus.EMPTY, users.findSingleUser(FindSingleUserRequest(userGuid = "u-9")).status)

        val failed = users.findUsersByGuids(app.users.requests.FindUsersRequest())
        assertEquals(RequestStatus.ERROR, failed.status)
        assertEquals("Failed to fetch all the users. HTTP: 500", failed.message)
    }
}
