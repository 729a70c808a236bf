package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A unit of a company's organisation tree, as the users service returns it. */
@Serializable(with = OrgUnitSerializer::class)
class OrgUnit : ServiceMongoIdentity {
    var name: String? = null
    var code: String? = null
    var displayName: String? = null
    var address: RecipientAddress? = null
    var path: List<String?>? = null
    var pathString: String? = null
    var orgUnitGuid: List<String?>? = null
    var level: String = ""
    var language: String = "en-US"
    var productRegion: String = "USA"

    /** The unit's kind as the search rows show it: its level's name ("Location", "Department", ...). */
    val type: String get() = level
    /** The non-blank parts of the unit's address that place it: city, state and country. */
    val locations: List<String> get() = listOfNotNull(address?.city, address?.state, address?.country).filter { it.isNotBlank() }
    /** The [locations] as one line, "City, State, Country". */
    val locationDetail: String get() = locations.joinToString(", ")

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        /** Element serializers by index; path (11) and orgUnitGuid (13) have their own. */
        val typeSerializers = arrayOfNulls<KSerializer<List<String?>>>(17).also {
            it[11] = ListSerializer(String.serializer().nullable)
            it[13] = ListSerializer(String.serializer().nullable)
        }
    }
}
