/*
 * Checks how ApiRepository reports a TinyServer's statuses. A 200 body is parsed into data with
 * SUCCESS. An unrouted path gives ERROR with code 404 and a message ending in "HTTP: 404". A 500
 * gives ERROR with code 500. The paged point-log call instead throws IllegalStateException on a
 * 500.
 */
package app.api

import app.http.client2.ClientConfigs
import app.settings2.MobileSupportedVersions
import app.state.RequestStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    private val server = TinyServer()

    @After
    fun stop() = server.close()

    @Test
    fun statusesBecomeStates() = runBlocking {
        server.on(ApiPaths.SUPPORTED_VERSIONS) { 200 to """{"platform":"Android","minSupportedVersion":"2024111516"}""" }
        server.on(ApiPaths.UNREDEEMED_AWARD_COUNT) { 500 to "" }
        val api = ApiRepository(ClientConfigs.createConfig())

        val versions = api.getMobileSupportedVersions()
        assertEquals(RequestStatus.SUCCESS, versions.status)
        assertEquals("2024111516", (versions.data as MobileSupportedVersions).minSupportedVersion)

        // No route answers 404.
        val missing = api.getNotificationMessage("missing")
        assertEquals(RequestStatus.ERROR, missing.status)
        assertEquals(404, missing.code)
        assertTrue(missing.message, missing.message.endsWith("HTTP: 404"))

        val failed = api.getUnredeemedAwardCount()
        assertEquals(RequestStatus.ERROR, failed.status)
        assertEquals(500, failed.code)
    }

    @Test(expected = IllegalStateException::class)
    fun pagedCallsThrowOnErrors() {
        server.on(ApiPaths.POINT_LOG) { 500 to "" }
        // No result value comes back here: the exception escapes runBlocking and meets the test's
        // expected type.
        runBlocking { ApiRepository(ClientConfigs.createConfig()).getPointLogEntries(points.PointsHistoryRequest().apply { companyIdentifier = "acme"; location = "US"; userGuid = "u-1" }) }
    }
}
