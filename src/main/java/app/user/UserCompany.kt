package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** A company that uses the service: its e-mail domains, features and status. */
@Serializable(with = UserCompanySerializer::class)
class UserCompany : ServiceMongoIdentity {
    var name: String = ""
    var emailDomains: List<String> = emptyList()
    var features: List<String?> = emptyList()
    var status: String = "Active"
    var isActive: Boolean = true
    var secret: String? = null
    var version: String = ""

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        /** Element serializers by index, as childSerializers() lists them. */
        val childSerializers = arrayOf<KSerializer<*>>(
            String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(),
            Instant.serializer().nullable, Instant.serializer().nullable, String.serializer(),
            ListSerializer(String.serializer()), ListSerializer(String.serializer().nullable)
        )
    }
}
