/*
 * Round-trips models through their explicit serializers with the default Json. Encoding must match
 * an exact string, in which the configuration lists appear under recConfigs and recConfigsByType.
 * Decoding must give back an equal model, or the expected defaults for absent fields. A menu item
 * without a title must fail, with the missing field named.
 */
package app.model

import app.awards.AwardMilestoneConfig
import kotlinx.datetime.Instant
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import recognition.GiveRecognitionModel
import recognition.GiveRecognitionModelRecConfig
import recognition.GiveRecognitionModelSerializer
import recognition.WorkflowData

/** Round trips through the hand-written serializers of the service's models. */
class SerializersTest {
    /**
     * The default configuration, with no custom options, so the expected strings depend only on
     * the serializers themselves.
     */
    private val json = Json

    @Test
    fun giveRecognitionModelKeepsItsNestedLists() {
        val config = GiveRecognitionModelRecConfig(configGuid = "c1", type = "Standard", title = "Thanks", categoryGuids = listOf("a", "b"))
        val model = GiveRecognitionModel(maxRecognitionTextLength = 500, recognitionConfigurations = listOf(config),
            recognitionConfigurationsByType = mapOf("Standard" to listOf(config)))
        val text = json.encodeToString(GiveRecognitionModelSerializer, model)
        val configText = """{"configGuid":"c1","type":"Standard","title":"Thanks","categoryGuids":["a","b"]}"""
        // The same config text appears twice, once in the flat list and once under its type in the
        // map, while maxRecognitionTextLength keeps its own name.
        assertEquals("""{"maxRecognitionTextLength":500,"recConfigs":[$configText],"recConfigsByType":{"Standard":[$configText]}}""", text)
        assertEquals(model, json.decodeFromString(GiveRecognitionModelSerializer, text))
    }

    @Test
    fun upcomingMilestoneKeepsItsDateAndDefaults() {
        val milestone = UpcomingMilestone(userGuid = "u1", firstName = "Ada", profileImage = listOf("p.png"),
            milestoneConfig = AwardMilestoneConfig(feature = "Birthday"), milestoneDate = Instant.parse("2026-12-24T00:00:00Z"))
        val text = json.encodeToString(UpcomingMilestoneSerializer, milestone)
        assertEquals("""{"userGuid":"u1","firstName":"Ada","profileImage":["p.png"],"milestoneConfig":{"feature":"Birthday"},"milestoneDate":"2026-12-24T00:00:00Z"}""", text)
        val back = json.decodeFromString(UpcomingMilestoneSerializer, text)
        // Fields absent from the text decode to defaults: location becomes "US" and lastName
        // becomes empty.
        assertEquals(listOf("u1", "US", "Ada", "", "p.png", "Birthday"), listOf(back.userGuid, back.location, back.firstName, back.lastName, back.profileImage!![0], back.milestoneConfig.feature))
        // The decoded instant is read through date and must equal the one written as
        // milestoneDate.
        assertEquals(Instant.parse("2026-12-24T00:00:00Z"), back.date)
    }

    @Test
    fun menuItemWithoutTitleIsRejected() {
        val e = assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(MenuItemSerializer, """{"id":"home","resourceId":3}""")
        }
        // Only title is reported, so a text with just id and resourceId fails on title alone.
        assertEquals(listOf("title"), e.missingFields)
    }
}
