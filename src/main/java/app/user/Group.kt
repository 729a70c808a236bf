package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A user group of a company, with the queries that pick its members and the features it grants. */
@Serializable(with = UserGroupSerializer::class)
class Group : ServiceMongoIdentity {
    var name: String = ""
    var visibleToQueries: List<String?>? = null
    var filterQueries: List<String>? = null
    var adminQueries: List<String>? = null
    var isDefault: Boolean = false
    var features: List<String>? = null
    var tags: List<String>? = null
    var isWhiteList: Boolean = false

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        private val strings = ListSerializer(String.serializer())

        /** Element serializers by index; the lists (8-10, 12, 13) have their own. */
        val childSerializers = arrayOf<KSerializer<*>?>(
            null, null, null, null, null, null, null, null,
            ListSerializer(String.serializer().nullable), strings, strings, null, strings, strings, null
        )
    }
}
