package app.settings2

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A text of the app in each language (one map of texts per language), with its features and tags. */
@Serializable(with = SettingsVerbiageSerializer::class)
class SettingsVerbiage : ServiceMongoIdentity {
    var name: String = ""
    var language: List<Map<String?, String?>> = emptyList()
    var features: List<String>? = null
    var tags: List<String>? = null
    var customerModifiable: Boolean = false

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        private val strings = ListSerializer(String.serializer())

        /** Element serializers by index; the lists (8-10) have their own. */
        val serializers = arrayOfNulls<KSerializer<*>>(12).also {
            it[8] = ListSerializer(MapSerializer(String.serializer().nullable, String.serializer().nullable))
            it[9] = strings
            it[10] = strings
        }
    }
}
