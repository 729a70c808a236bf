/*
 * Reads site settings, labels and the company profile through RecognitionRepository. Each
 * endpoint's reply comes from a handler registered on TinyServer. Each handler is run per request,
 * so changing the captured status variable changes the next company response. The test checks
 * which entry is picked, the defaults used for missing entries, label text cleanup and the refusal
 * of an inactive company.
 */
package app.recognition2

import app.api.ApiRepository
import app.api.TinyServer
import app.api.UserApiClient
import app.exceptions.NetworkException
import app.http.client2.ClientConfigs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What sign-in and the company sync store: site settings, labels and the company, from the content and user services. */
@RunWith(RobolectricTestRunner::class)
class RecognitionRepositoryTest {
    /**
     * runBlocking sits at the top so the suspend calls can run inside an ordinary JUnit method.
     */
    @Test
    fun settingsLabelsAndCompanyAreReadFromTheServices() = runBlocking {
        TinyServer().use { server ->
            server.on("/content/api/settings/Company") {
                // Domain has a Staging and a Production value; the assertions expect the
                // Production one.
                200 to """[{"name":"Domain","settingsValues":[{"environment":"Staging","value":"staging.example"},
                    {"environment":"Production","value":"acme.example"}]},
                    {"name":"MaxAnnouncementCharacterLimit","settingsValues":[{"environment":"Production","value":"500"}]}]"""
            }
            server.on("/content/api/settings/Verbiage") {
                200 to """[{"name":"PointsName","language":[{"code":"en-US","value":"<b>Stars</b>&nbsp;earned"}]}]"""
            }
            // The handler captures this var and reads it on every request, so changing it later
            // changes the reply.
            var status = "Active"
            server.on("/company/api/GetCompanyByIdentifier") {
                // The null inside features is expected to be dropped, leaving only "Wall".
                200 to """{"companyIdentifier":"acme","guid":"c-1","name":"Acme","features":["Wall",null],"status":"$status","version":"BeEngaged"}"""
            }
            val client = ClientConfigs.createConfig()
            val repository = RecognitionRepository(ApiRepository(client), UserApiClient(client))

            val settings = repository.loadSiteSettings()
            assertEquals("acme.example", settings.domain)
            assertEquals(500, settings.maxAnnouncementCharacterLimit)
            // The reply has no entry for this setting, so the repository's default is returned.
            assertEquals("AwardChoice", settings.pointsRedemptionPlatform)
            val labels = repository.loadLabels("en-US")
            // The bold tags are removed and &nbsp; becomes a plain space.
            assertEquals("Stars earned", labels.pointsName)
            // No PointName entry exists, so the default label is used.
            assertEquals("Point", labels.pointName)
            assertEquals(listOf("Wall"), repository.loadUserProfile().features)
            status = "Inactive"
            // assertThrows takes a plain lambda, so the suspend call needs its own runBlocking.
            assertThrows(NetworkException::class.java) { runBlocking { repository.loadUserProfile() } }
            // The block ends on Unit so the test method returns Unit and not the exception value.
            Unit
        }
    }
}
