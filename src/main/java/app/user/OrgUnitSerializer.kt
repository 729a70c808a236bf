/*
 * Converts OrgUnit values to and from any kotlinx.serialization format, using 17 element indices
 * that the descriptor, serialize, deserialize and childSerializers all share. Encoding passes the
 * leading indices to ServiceMongoIdentity.write and then writes 7 to 16 itself, skipping any
 * element that still holds its default unless the format asks for defaults. Decoding reads
 * elements in whatever order the format yields them and sets bit 1 shl index in a mask for each
 * one seen. It then builds the object from the first seven values plus the mask and assigns the
 * rest, using each default whose bit is clear. Adding or reordering an element means changing all
 * four places and every bit value together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.user

import app.context.SharedUtils
import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant as DateTime
import kotlinx.serialization.UnknownFieldException
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Encoder

object OrgUnitSerializer : GeneratedSerializer<OrgUnit> {
    /**
     * The element names, their order and their count of 17 must match the index numbers used
     * below. Every element is added as optional, so a format may omit any of them and deserialize
     * then substitutes that element's default.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.OrgUnit", this, 17).apply {
            // The names for indices 0 to 6 must stay in step with ServiceMongoIdentity.write on
            // the way out and with the first seven decode branches on the way back.
            addElement("mongoId", true)
            addElement("id", true)
            addElement("guid", true)
            addElement("companyIdentifier", true)
            addElement("location", true)
            addElement("dateCreated", true)
            addElement("dateUpdated", true)
            addElement("name", true)
            addElement("code", true)
            addElement("displayName", true)
            addElement("address", true)
            addElement("path", true)
            addElement("pathString", true)
            addElement("orgUnitGuid", true)
            addElement("level", true)
            addElement("language", true)
            addElement("productRegion", true)
        }

    /**
     * Each element from index 7 on follows one rule: write it when the format asks for defaults or
     * when the value differs from its default. With defaults off, an OrgUnit whose name is null
     * produces no name element at all.
     */
    override fun serialize(encoder: Encoder, value: OrgUnit) {
        // Start encoding
        val output = encoder.beginStructure(descriptor)

        // Companion scope gives access to typeSerializers
        OrgUnit.Companion.run {

            // Encode the leading elements (indices 0-6)
            ServiceMongoIdentity.write(value, output, descriptor)

            // Prepare for encoding ...
            var shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 7)
            var prop = value.name
            if (shouldEncodeElementDefault || prop != null)
                output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, prop)

            // Prepare for encoding ...
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 8)
            prop = value.code
            if (shouldEncodeElementDefault || prop != null)
                output.encodeNullableSerializableElement(descriptor, 8, StringSerializer, prop)

            // Prepare for encoding ...
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 9)
            prop = value.displayName
            if (shouldEncodeElementDefault || prop != null)
                output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, prop)

            // Prepare for encoding ...
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 10)
            // The address is nested as its own structure through RecipientAddressSerializer, which
            // applies the same skip-defaults rule to its nine fields.
            val accessor = value.address
            if (shouldEncodeElementDefault || accessor != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    10,
                    RecipientAddressSerializer,
                    accessor
                )

            // Prepare for encoding ...
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 11)
            // typeSerializers[11] must be non-null, or the !! throws a NullPointerException before
            // anything is written for index 11. The variable is reused for index 13 below.
            var typeSerial = typeSerializers[11]!!
            val pathValue = value.path
            if (shouldEncodeElementDefault || pathValue != null)
                output.encodeNullableSerializableElement(descriptor, 11, typeSerial, pathValue)

            // Prepare for encoding ...
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 12)
            val pathStringValue = value.pathString
            if (shouldEncodeElementDefault || pathStringValue != null)
                output.encodeNullableSerializableElement(
                    descriptor,
                    12,
                    StringSerializer,
                    pathStringValue
                )

            // orgUnitGuid is a list like path and uses slot 13 of the same table, so the two slots
            // must stay in line with the indices in deserialize and childSerializers.
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 13)
            typeSerial = typeSerializers[13]!!
            val orgUnitGuidValue = value.orgUnitGuid
            if (shouldEncodeElementDefault || orgUnitGuidValue != null)
                output.encodeNullableSerializableElement(descriptor, 13, typeSerial, orgUnitGuidValue)

            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 14)
            val levelValue = value.level
            // An empty level counts as the default and is omitted. deserialize restores "" when
            // the element is missing, so the round trip still gives "".
            if (shouldEncodeElementDefault || levelValue != "")
                output.encodeStringElement(descriptor, 14, levelValue)

            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 15)
            val languageValue = value.language
            // For example, language "en-US" is skipped when defaults are off, while "fr-FR" is
            // written. A missing element decodes back to "en-US".
            if (shouldEncodeElementDefault || languageValue != "en-US")
                output.encodeStringElement(descriptor, 15, languageValue)

            shouldEncodeElementDefault = output.shouldEncodeElementDefault(descriptor, 16)
            val productRegionValue = value.productRegion
            // productRegion follows the same pattern with "USA" as its default, so any other
            // region is always written.
            if (shouldEncodeElementDefault || productRegionValue != "USA")
                output.encodeStringElement(descriptor, 16, productRegionValue)
        }

        // Conclude encoding
        output.endStructure(descriptor);
    }

    /**
     * Reads elements until decodeElementIndex returns -1, the library's end marker. The mask
     * records which indices were present, so absent ones get defaults rather than the null
     * placeholders held in the tmp variables.
     */
    override fun deserialize(decoder: Decoder): OrgUnit {
        val input = decoder.beginStructure(descriptor)
        var mask = 0
        OrgUnit.Companion.run {
            var locId: Int
            // Every placeholder starts null, even for the non-null properties, because presence is
            // tracked by the mask and not by the value.
            var tmpMongoId: String? = null
            var tmpId: String? = null
            var tmpGuid: String? = null
            var tmpCompanyIdentifier: String? = null
            var tmpLocation: String? = null
            var tmpDateCreated: DateTime? = null
            var tmpDateUpdated: DateTime? = null
            var tmpName: String? = null
            var tmpCode: String? = null
            var tmpDisplayName: String? = null
            var tmpAddress: RecipientAddress? = null
            var tmpPath: List<String?>? = null
            var tmpPathString: String? = null
            var tmpOrgUnitGuid: List<String?>? = null
            var tmpLevel: String? = null
            var tmpLanguage: String? = null
            var tmpProductRegion: String? = null
            var loop = true

            while (loop) {
                val i = input.decodeElementIndex(descriptor)
                locId = i
                when (locId) {
                    -1 -> loop = false
                    // Indices 0, 1, 2 and 4 are read with decodeStringElement and so expect a
                    // non-null string. Indices 3, 5 and 6 go through
                    // decodeNullableSerializableElement and may hold null.
                    0 -> {
                        tmpMongoId = input.decodeStringElement(descriptor, 0)
                        mask = mask or 1
                    }
                    1 -> {
                        tmpId = input.decodeStringElement(descriptor, 1)
                        mask = mask or 2
                    }
                    2 -> {
                        tmpGuid = input.decodeStringElement(descriptor, 2)
                        mask = mask or 4
                    }
                    3 -> {
                        // The current tmp value is passed as the previous value, so if the format
                        // yields the same index twice, the second read is handed the first result.
                        tmpCompanyIdentifier = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer,tmpCompanyIdentifier) as String?
                        mask = mask or 8
                    }
                    4 -> {
                        tmpLocation = input.decodeStringElement(descriptor, 4)
                        mask = mask or 16
                    }
                    5 -> {
                        tmpDateCreated = input.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            DateTimeSerializer,
                            tmpDateCreated
                        ) as DateTime?
                        mask = mask or 32
                    }
                    6 -> {
                        tmpDateUpdated = input.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            DateTimeSerializer,
                            tmpDateUpdated
                        ) as DateTime?
                        mask = mask or 64
                    }
                    7 -> {
                        tmpName = input.decodeNullableSerializableElement(descriptor,7,StringSerializer,tmpName) as String?
                        mask = mask or 128
                    }
                    8 -> {
                        tmpCode = input.decodeNullableSerializableElement(descriptor,8,StringSerializer,tmpCode) as String?
                        mask = mask or 256
                    }
                    9 -> {
                        tmpDisplayName = input.decodeNullableSerializableElement(descriptor,9,StringSerializer,tmpDisplayName) as String?
                        mask = mask or 512
                    }
                    10 -> {
                        tmpAddress = input.decodeNullableSerializableElement(descriptor,10,RecipientAddressSerializer,tmpAddress) as RecipientAddress?
                        mask = mask or 1024
                    }
                    11 -> {
                        // The list serializer comes from the same typeSerializers slot that
                        // serialize uses for index 11, so both directions agree on the element
                        // type.
                        tmpPath = input.decodeNullableSerializableElement(
                            descriptor,
                            11,
                            typeSerializers[11]!!,
                            tmpPath
                        ) as List<String?>?
                        mask = mask or 2048
                    }
                    12 -> {
                        tmpPathString = input.decodeNullableSerializableElement(
                            descriptor,
                            12,
                            StringSerializer,
                            tmpPathString
                        ) as String?
                        mask = mask or 4096
                    }
                    13 -> {
                        tmpOrgUnitGuid = input.decodeNullableSerializableElement(
                            descriptor,
                            13,
                            typeSerializers[13]!!,
                            tmpOrgUnitGuid
                        ) as List<String?>?
                        mask = mask or 8192
                    }
                    14 -> {
                        tmpLevel = input.decodeStringElement(descriptor, 14)
                        mask = mask or 16384
                    }
                    15 -> {
                        tmpLanguage = input.decodeStringElement(descriptor, 15)
                        mask = mask or 32768
                    }
                    16 -> {
                        tmpProductRegion = input.decodeStringElement(descriptor, 16)
                        // 65536 is 1 shl 16, the bit for productRegion. The order of the or
                        // operands does not matter.
                        mask = 65536 or mask
                    }
                    else -> throw UnknownFieldException(locId)
                }
            }
            // Conclude reading
            input.endStructure(descriptor)

            // The mask goes to the constructor together with the values for indices 0 to 6, so
            // that constructor receives both the values and which of them were present. The later
            // properties are set afterwards from the mask.
            val orgUnit = OrgUnit(
                mask,
                tmpMongoId,
                tmpId,
                tmpGuid,
                tmpCompanyIdentifier,
                tmpLocation,
                tmpDateCreated,
                tmpDateUpdated
            )
            // Example: input holding only name and language gives mask 128 or 32768 = 32896. name
            // and language take the decoded values, code, address and the other nullable fields
            // become null, level becomes "" and productRegion becomes "USA".
            orgUnit.name = if (mask and 128 == 0) null else tmpName
            orgUnit.code = if (mask and 256 == 0) null else tmpCode
            orgUnit.displayName = if (mask and 512 == 0) null else tmpDisplayName
            orgUnit.address = if (mask and 1024 == 0) null else tmpAddress
            orgUnit.path = if (mask and 2048 == 0) null else tmpPath
            orgUnit.pathString = if (mask and 4096 == 0) null else tmpPathString
            orgUnit.orgUnitGuid = if (mask and 8192 == 0) null else tmpOrgUnitGuid
            // The !! cannot throw here, because bit 16384 is set only in the branch that assigns
            // tmpLevel from decodeStringElement, which returns a non-null String. The same holds
            // for the next two lines.
            orgUnit.level = if (mask and 16384 == 0) "" else tmpLevel!!
            orgUnit.language = if (mask and 32768 == 0) "en-US" else tmpLanguage!!
            orgUnit.productRegion = if (mask and 65536 == 0) "USA" else tmpProductRegion!!

            return orgUnit
        }
    }

    /**
     * Returns one serializer per element in index order. The entries passed through
     * SharedUtils.toNullableType are exactly the indices that deserialize reads with
     * decodeNullableSerializableElement (3 and 5 to 13). The plain StringSerializer entries are
     * the indices read with decodeStringElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return OrgUnit.Companion.run {
            var stringSerial: KSerializer<*> = StringSerializer
            // stringSerial is used only for index 3; the later nullable strings call
            // toNullableType inline.
            stringSerial = SharedUtils.toNullableType(stringSerial)
            val dateTimeSerial: KSerializer<*> = DateTimeSerializer

            with (SharedUtils) {
                arrayOf(StringSerializer,StringSerializer,StringSerializer,stringSerial,StringSerializer,toNullableType(dateTimeSerial),toNullableType(dateTimeSerial),toNullableType(StringSerializer),
                toNullableType(StringSerializer),toNullableType(StringSerializer),
                toNullableType(RecipientAddressSerializer),toNullableType(typeSerializers[11]!!),
                toNullableType(StringSerializer), toNullableType(typeSerializers[13]!!),StringSerializer,StringSerializer,StringSerializer)
            }
        }
    }

    /**
     * OrgUnit has no type parameters, so there are no argument serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
       return EMPTY_SERIALIZER_ARRAY
    }
}
