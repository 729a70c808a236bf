/*
 * Converts PointsHistoryItem to and from a fifteen-element structure whose indices, fixed by the
 * descriptor, are shared by serialize, deserialize and childSerializers. Writing goes field by
 * field in index order, using plain int and string encoders for non-null fields and nullable
 * encoding elsewhere, with dateCreated routed through an ISO-8601 Instant serializer. Reading
 * accepts elements in any order, records each one in a bit mask and builds the item only once all
 * fifteen have been seen, copying the collected locals into a fresh PointsHistoryItem. Adding or
 * reordering a field means changing all three members and the mask width together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model

import kotlinx.serialization.builtins.nullable
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Encoder

object PointsHistoryItemSerializer : GeneratedSerializer<PointsHistoryItem> {

    /**
     * Every element is added as non-optional, so deserialize demands all fifteen, nullable ones
     * included; the 15 passed here must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.galneto.recognition360.domain.entities.PointsHistoryItem",
            this,
            15
        ).apply {
            addElement("description", false)
            addElement("id", false)
            addElement("amount", false)
            addElement("dateLogged", false)
            addElement("type", false)
            addElement("guid", false)
            addElement("pointBalanceAfter", false)
            addElement("pointsBatchGuid", false)
            addElement("pointBalanceBefore", false)
            addElement("companyIdentifier", false)
            addElement("dateCreated", false)
            addElement("mongoId", false)
            addElement("location", false)
            addElement("fundingBalanceBefore", false)
            addElement("fundingBalanceAfter", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        val intSerializer = IntSerializer
        // Entries must follow descriptor indices 0 to 14. The indices made nullable here are
        // exactly those encoded with encodeNullableSerializableElement in serialize.
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            intSerializer,
            stringSerializer.nullable,
            intSerializer.nullable,
            stringSerializer.nullable,
            intSerializer,
            stringSerializer.nullable,
            intSerializer,
            stringSerializer,
            InstantIso8601Serializer.nullable,
            stringSerializer,
            stringSerializer.nullable,
            intSerializer.nullable,
            intSerializer.nullable
        )
    }

    /**
     * Writes all fifteen elements with no default skipping, and a null field is handed to the
     * encoder as null rather than its element being left out, matching deserialize's need for
     * every index.
     */
    override fun serialize(encoder: Encoder, value: PointsHistoryItem) {
        val localDesc = PointsHistoryItemSerializer.descriptor
        val localOutput = encoder.beginStructure(localDesc)


        val stringSerializer = StringSerializer
        val intSerializer = IntSerializer

        // Nullable fields go through encodeNullableSerializableElement with the plain serializer,
        // which lets a null pass through to the encoder.
        localOutput.encodeNullableSerializableElement(localDesc, 0, stringSerializer, value.description)

        localOutput.encodeNullableSerializableElement(localDesc, 1, stringSerializer, value.id)

        // amount and both pointBalance fields are non-null Ints written directly.
        localOutput.encodeIntElement(localDesc, 2, value.amount)

        localOutput.encodeNullableSerializableElement(localDesc, 3, stringSerializer, value.dateLogged)

        localOutput.encodeNullableSerializableElement(localDesc, 4, intSerializer, value.type)

        localOutput.encodeNullableSerializableElement(localDesc, 5, stringSerializer, value.guid)

        localOutput.encodeIntElement(localDesc, 6, value.pointBalanceAfter)

        localOutput.encodeNullableSerializableElement(localDesc, 7, stringSerializer, value.pointsBatchGuid)

        localOutput.encodeIntElement(localDesc, 8, value.pointBalanceBefore)

        // companyIdentifier and mongoId are the only non-null strings, written with
        // encodeStringElement and read back with decodeStringElement.
        localOutput.encodeStringElement(localDesc, 9, value.companyIdentifier)

        // dateCreated goes through InstantIso8601Serializer in both directions, and its decoded type is Instant.
        localOutput.encodeNullableSerializableElement(localDesc, 10, InstantIso8601Serializer, value.dateCreated)

        localOutput.encodeStringElement(localDesc, 11, value.mongoId)

        localOutput.encodeNullableSerializableElement(localDesc, 12, stringSerializer, value.location)

        localOutput.encodeNullableSerializableElement(localDesc, 13, intSerializer, value.fundingBalanceBefore)

        localOutput.encodeNullableSerializableElement(localDesc, 14, intSerializer, value.fundingBalanceAfter)

        // Closes the structure opened above; each beginStructure needs this matching call.
        localOutput.endStructure(localDesc);
    }

    override fun deserialize(decoder: Decoder): PointsHistoryItem {
        // bitMask0 gets bit 1 shl i when element i is read, so index 0 sets 1, index 10 sets 1024
        // and index 14 sets 16384; the non-null Int locals start at 0 but reach the result only
        // after the mask proves every element was read.
        var bitMask0 = 0
        var description: String? = null
        var id: String? = null
        var amount = 0
        var dateLogged: String? = null
        var type: Int? = null
        var guid: String? = null
        var pointBalanceAfter = 0
        var pointsBatchGuid: String? = null
        var pointBalanceBefore = 0
        var companyIdentifier: String? = null
        // dateCreated holds a decoded Instant, while dateLogged stays a raw string.
        var dateCreated: Instant? = null
        var mongoId: String? = null
        var location: String? = null
        var fundingBalanceBefore: Int? = null
        var fundingBalanceAfter: Int? = null

        val local = PointsHistoryItemSerializer.descriptor
        val composite: CompositeDecoder = decoder.beginStructure(local)
        // Loops until decodeElementIndex returns -1, accepting elements in any order; an index
        // outside 0 to 14 throws UnknownFieldException, and a repeated index replaces the earlier
        // value.
        while (true) when (val i: Int = composite.decodeElementIndex(local)) {
            -1 -> break
            0 -> {
                description = composite.decodeNullableSerializableElement(
                    local,
                    0,
                    StringSerializer,
                    description
                ) as String?
                bitMask0 = bitMask0 or 1
            }
            1 -> {
                id = composite.decodeNullableSerializableElement(
                    local,
                    1,
                    StringSerializer,
                    id
                ) as String?
                bitMask0 = bitMask0 or 2
            }
            2 -> {
                // Read with decodeIntElement, unlike the nullable Int elements at indices 4, 13
                // and 14.
                amount = composite.decodeIntElement(local, 2)
                bitMask0 = bitMask0 or 4
            }
            3 -> {
                dateLogged = composite.decodeNullableSerializableElement(
                    local,
                    3,
                    StringSerializer,
                    dateLogged
                ) as String?
                bitMask0 = bitMask0 or 8
            }
            4 -> {
                // No cast here: with IntSerializer the call already yields Int?, matching the
                // local.
                type = composite.decodeNullableSerializableElement(
                    local,
                    4,
                    IntSerializer,
                    type
                )
                bitMask0 = bitMask0 or 16
            }
            5 -> {
                guid = composite.decodeNullableSerializableElement(
                    local,
                    5,
                    StringSerializer,
                    guid
                ) as String?
                bitMask0 = bitMask0 or 32
            }
            6 -> {
                pointBalanceAfter = composite.decodeIntElement(local, 6)
                bitMask0 = bitMask0 or 64
            }
            7 -> {
                pointsBatchGuid = composite.decodeNullableSerializableElement(
                    local,
                    7,
                    StringSerializer,
                    pointsBatchGuid
                ) as String?
                bitMask0 = bitMask0 or 128
            }
            8 -> {
                pointBalanceBefore = composite.decodeIntElement(local, 8)
                bitMask0 = bitMask0 or 256
            }
            9 -> {
                companyIdentifier = composite.decodeStringElement(local, 9)
                bitMask0 = bitMask0 or 512
            }
            10 -> {
                // dateCreated is parsed by InstantIso8601Serializer, so its text must be an
                // ISO-8601 instant.
                dateCreated = composite.decodeNullableSerializableElement(
                    local,
                    10,
                    InstantIso8601Serializer,
                    dateCreated
                ) as Instant?
                bitMask0 = bitMask0 or 1024
            }
            11 -> {
                mongoId = composite.decodeStringElement(local, 11)
                bitMask0 = bitMask0 or 2048
            }
            12 -> {
                location = composite.decodeNullableSerializableElement(
                    local,
                    12,
                    StringSerializer,
                    location
                ) as String?
                bitMask0 = bitMask0 or 4096
            }
            13 -> {
                fundingBalanceBefore = composite.decodeNullableSerializableElement(
                    local,
                    13,
                    IntSerializer,
                    fundingBalanceBefore
                )
                bitMask0 = bitMask0 or 8192
            }
            14 -> {
                fundingBalanceAfter = composite.decodeNullableSerializableElement(
                    local,
                    14,
                    IntSerializer,
                    fundingBalanceAfter
                )
                bitMask0 = bitMask0 or 16384
            }
            else -> throw UnknownFieldException(i)
        }
        composite.endStructure(local)

        // 0x7fff (32767) has all fifteen low bits set, so any unread element fails the check; for
        // example, missing only mongoId (bit 2048) leaves 30719. throwMissingFieldException
        // reports the absent names taken from the descriptor.
        if (0x7fff != bitMask0 and 0x7fff) {
            throwMissingFieldException(bitMask0, 32767, PointsHistoryItemSerializer.descriptor)
            throw NullPointerException();
        } else {
            // The item is built with a no-argument constructor and filled property by property, so
            // this relies on PointsHistoryItem having settable properties.
            var tmpResult = PointsHistoryItem();
            tmpResult.description = description
            tmpResult.id = id
            tmpResult.amount = amount
            tmpResult.dateLogged = dateLogged
            tmpResult.type = type
            tmpResult.guid = guid
            tmpResult.pointBalanceAfter = pointBalanceAfter
            tmpResult.pointsBatchGuid = pointsBatchGuid
            tmpResult.pointBalanceBefore = pointBalanceBefore
            // The mask check guarantees companyIdentifier and mongoId were set by the non-null
            // decodeStringElement, so this assertion and the one for mongoId cannot fail.
            tmpResult.companyIdentifier = companyIdentifier!!
            tmpResult.dateCreated = dateCreated
            tmpResult.mongoId = mongoId!!
            tmpResult.location = location
            tmpResult.fundingBalanceBefore = fundingBalanceBefore
            tmpResult.fundingBalanceAfter = fundingBalanceAfter
            return tmpResult
        }
    }

}
