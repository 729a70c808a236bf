/*
 * Describes the request body for a new wall post as mutable properties with defaults, so a caller
 * fills only what it needs before serialization. The companion's childSerializers array pairs each
 * collection property with its element serializer by declaration index.
 */
package http.requests.wall

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/** The body of a request that posts a recognition or announcement to the wall. */
@Serializable(with = WallPostCreationRequestSerializer::class)
class WallPostCreationRequest {
    var senderUserGuid: String? = null
    var customTitleText: String = ""
    var customBodyText: String = ""
    var feature: String = ""
    var isPrivate: Boolean = false
    var recipientUserGuids: MutableList<String>? = null
    var recipientOrgUnitGuids: MutableList<String>? = null
    var variables: MutableMap<String, String>? = null
    var certificateOnlyVariables: MutableMap<String, String>? = null
    var languageVerbiageVariables: MutableList<MutableMap<String, String>>? = null
    var iconUrl: String? = null
    var certificateName: String? = null
    var references: MutableList<String>? = null
    var languageCode: String? = null
    var additionalTags: MutableList<String>? = null
    var links: MutableList<String>? = null
    var pinnedStartDate: Instant? = null
    var pinnedEndDate: Instant? = null
    var disableSocial: Boolean = false
    var imageUrls: MutableList<String>? = null
    /**
     * The format is "Html" unless the caller sets another.
     */
    var wallPostFormat: String = "Html"

    companion object {
        private val strings = ListSerializer(String.serializer())
        private val stringMap = MapSerializer(String.serializer(), String.serializer())

        /** Element serializers by index; the lists and maps have their own. */
        val childSerializers = arrayOfNulls<KSerializer<*>>(21).also {
            // Slots follow property order: 5 and 6 are the recipient user and org unit lists, 7
            // and 8 the two variable maps, 9 the list of maps, 12 references, 14 tags, 15 links
            // and 19 image URLs; the other slots stay null, and reordering the properties means
            // moving these indices too.
            it[5] = strings
            it[6] = strings
            it[7] = stringMap
            it[8] = stringMap
            it[9] = ListSerializer(stringMap)
            it[12] = strings
            it[14] = strings
            it[15] = strings
            it[19] = strings
        }
    }
}
