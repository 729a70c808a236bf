// StringSerializer is internal to the serialization library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

/**
 * Every property has a default: the empty string for mongoId, id and guid, "US" for location, and
 * null for the rest. For the mask-taking constructor, seen = 0x5 keeps mongoId and guid and
 * defaults the other five. A set bit whose non-nullable argument is null throws
 * NullPointerException through the !! operator.
 */
@Serializable
open class ServiceMongoIdentity(
    val mongoId: String = "",
    val id: String = "",
    var guid: String = "",
    var companyIdentifier: String? = null,
    var location: String = "US",
    var dateCreated: DateTime? = null,
    var dateUpdated: DateTime? = null
) {
    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: DateTime?, dateUpdated: DateTime?
    ) : this(
        if (seen and 1 == 0) "" else mongoId!!,
        if (seen and 2 == 0) "" else id!!,
        if (seen and 4 == 0) "" else guid!!,
        if (seen and 8 == 0) null else companyIdentifier,
        if (seen and 16 == 0) "US" else location!!,
        if (seen and 32 == 0) null else dateCreated,
        if (seen and 64 == 0) null else dateUpdated
    )

    companion object {

        // Writes the seven properties as elements 0 to 6 of serialDesc, in index order. Each
        // element is written when the format asks for defaults or when the value differs from its
        // default.
        fun write(self: ServiceMongoIdentity, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val shouldEncodeMongoId = output.shouldEncodeElementDefault(serialDesc, 0)
            // mongoId, id and guid default to the empty string, so an empty value is dropped
            // unless defaults are encoded.
            val shouldEncodeMongoId2 = (self.mongoId != "")
            if (shouldEncodeMongoId || shouldEncodeMongoId2) {
                output.encodeStringElement(serialDesc, 0, self.mongoId)
            }

            val shouldEncodeId = output.shouldEncodeElementDefault(serialDesc, 1)
            val shouldEncodeId2 = (self.id != "");
            if (shouldEncodeId ||  shouldEncodeId2) {
                output.encodeStringElement(serialDesc, 1, self.id)
            }

            val shouldEncodeGuid = output.shouldEncodeElementDefault(serialDesc, 2)
            val shouldEncodeGuid2 = (self.guid != "");
            if (shouldEncodeGuid || shouldEncodeGuid2) {
                output.encodeStringElement(serialDesc, 2, self.guid)
            }

            val shouldEncodeCompanyIdentifier = output.shouldEncodeElementDefault(serialDesc, 3)
            // companyIdentifier is nullable and goes through StringSerializer in the nullable
            // element call. An explicit null is written only when defaults are encoded.
            val shouldEncodeCompanyIdentifier2 = (self.companyIdentifier != null);
            if (shouldEncodeCompanyIdentifier || shouldEncodeCompanyIdentifier2) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.companyIdentifier)
            }

            val shouldEncodeLocation = output.shouldEncodeElementDefault(serialDesc, 4)
            // Location is compared with "US", its default, so "US" is omitted from ordinary
            // output.
            val shouldEncodeLocation2 = (self.location != "US");
            if (shouldEncodeLocation || shouldEncodeLocation2) {
                output.encodeStringElement(serialDesc, 4, self.location)
            }


            val shouldEncodeDateCreated = output.shouldEncodeElementDefault(serialDesc, 5)
            // Both dates use DateTimeSerializer and are skipped when null unless defaults are
            // encoded.
            val shouldEncodeDateCreated2 = (self.dateCreated != null);
            if (shouldEncodeDateCreated || shouldEncodeDateCreated2) {
                output.encodeNullableSerializableElement(serialDesc, 5, DateTimeSerializer, self.dateCreated)
            }


            val shouldEncodeDateUpdated = output.shouldEncodeElementDefault(serialDesc, 6)
            val shouldEncodeDateUpdated2 = (self.dateUpdated != null);

            if (shouldEncodeDateUpdated || shouldEncodeDateUpdated2) {
                output.encodeNullableSerializableElement(serialDesc, 6, DateTimeSerializer, self.dateUpdated)
            }
        }
    }
}
