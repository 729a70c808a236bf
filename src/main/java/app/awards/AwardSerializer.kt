// The serializers use the serialization plugin's internal helpers directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.awards

import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.datetime.Instant
import app.model.ServiceMongoIdentity
import app.user.User
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializes Award as 25 optional elements. Indices 0-6 are the base identity fields, written
 * through ServiceMongoIdentity and rebuilt through the Award constructor, and indices 7-24 are the
 * award's own properties. Encoding omits each element that equals its default unless the format
 * asks for defaults. Decoding tracks which elements it has seen in a bit mask, so unseen elements
 * get their defaults.
 */
object AwardSerializer : GeneratedSerializer<Award> {
    /**
     * The element count 25 must match the addElement calls below, and their order sets every index
     * used in childSerializers, serialize, deserialize and the seenMask bits, where element i owns
     * bit 1 shl i.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.awards.Award", this, 25).apply {
        addElement("mongoId", true)
        addElement("id", true)
        addElement("guid", true)
        addElement("companyIdentifier", true)
        addElement("location", true)
        // dateCreated (5) and dateUpdated (6) are nullable instants; serialize does not encode
        // them directly, since it hands elements 0-6 to ServiceMongoIdentity.write.
        addElement("dateCreated", true)
        addElement("dateUpdated", true)
        addElement("dateDeleted", true)
        addElement("dateAwarded", true)
        addElement("sender", true)
        addElement("recipient", true)
        addElement("awardSource", true)
        addElement("redemptionPlatform", true)
        addElement("title", true)
        addElement("awardProviderConfigGuid", true)
        addElement("dateExpires", true)
        addElement("dateRedeemed", true)
        addElement("dateHidden", true)
        addElement("wallPostId", true)
        // awardData is the only element whose serializer is not named in this object; it comes
        // from Award.childSerializers[19].
        addElement("awardData", true)
        addElement("orderId", true)
        // The four flags at 21-24 are plain booleans that default to false.
        addElement("isExpired", true)
        addElement("isRedeemed", true)
        addElement("isDeleted", true)
        addElement("isHidden", true)
    }

    /**
     * The suppression covers the cast of Award.childSerializers[19] to KSerializer<Any>, which is
     * needed before nullable can be applied to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Local aliases keep the 25-entry array below readable; the array must list serializers in
        // descriptor index order.
        val stringSerializer = StringSerializer
        val dateTimeSerializer = InstantIso8601Serializer
        val nullableStringSerializer = StringSerializer.nullable
        // sender (9) and recipient (10) share one nullable User serializer.
        val nullableUserSerializer = User.serializer().nullable

        // Entry i describes element i: e.g. index 3 companyIdentifier is a nullable string, 5-8
        // and 15-17 are nullable instants, 12 and 13 are non-null strings, and 21-24 are booleans.
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            nullableStringSerializer,
            stringSerializer,
            dateTimeSerializer.nullable,
            dateTimeSerializer.nullable,
            dateTimeSerializer.nullable,
            dateTimeSerializer.nullable,
            nullableUserSerializer,
            nullableUserSerializer,
            nullableStringSerializer,
            stringSerializer,
            stringSerializer,
            nullableStringSerializer,
            dateTimeSerializer.nullable,
            dateTimeSerializer.nullable,
            dateTimeSerializer.nullable,
            nullableStringSerializer,
            (Award.childSerializers[19] as KSerializer<Any>).nullable,
            nullableStringSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * The suppression covers the cast of Award.childSerializers[19] to a List<AwardData>
     * serializer at element 19.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Award) {
        // Opens the structure that ServiceMongoIdentity.write and the checks below fill in index
        // order.
        val output = encoder.beginStructure(descriptor)
        // Elements 0-6 belong to the base entity.
        ServiceMongoIdentity.write(value, output, descriptor)

        // From here on, each element is written when it differs from its default (null, "" or
        // false) or when the format asks for defaults; a null written under that rule appears as
        // an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.dateDeleted != null) {
            output.encodeNullableSerializableElement(descriptor, 7, InstantIso8601Serializer, value.dateDeleted)
        }
        // dateAwarded, like dateDeleted, uses the ISO-8601 instant serializer and is skipped when
        // null unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.dateAwarded != null) {
            output.encodeNullableSerializableElement(descriptor, 8, InstantIso8601Serializer, value.dateAwarded)
        }
        // Users are encoded through encodeNullableSerializableElement with User.serializer(), so a
        // null sender emitted for defaults is written as null.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.sender != null) {
            output.encodeNullableSerializableElement(descriptor, 9, User.serializer(), value.sender)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.recipient != null) {
            output.encodeNullableSerializableElement(descriptor, 10, User.serializer(), value.recipient)
        }
        // awardSource, awardProviderConfigGuid, wallPostId and orderId are nullable strings, so
        // they go through encodeNullableSerializableElement with StringSerializer.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.awardSource != null) {
            output.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.awardSource)
        }
        // redemptionPlatform and title are non-nullable with "" as their default, so they use
        // encodeStringElement instead of the nullable path.
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.redemptionPlatform != "") {
            output.encodeStringElement(descriptor, 12, value.redemptionPlatform)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.title != "") {
            output.encodeStringElement(descriptor, 13, value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.awardProviderConfigGuid != null) {
            output.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.awardProviderConfigGuid)
        }
        // dateExpires, dateRedeemed and dateHidden share the instant serializer used for
        // dateDeleted and dateAwarded.
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.dateExpires != null) {
            output.encodeNullableSerializableElement(descriptor, 15, InstantIso8601Serializer, value.dateExpires)
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.dateRedeemed != null) {
            output.encodeNullableSerializableElement(descriptor, 16, InstantIso8601Serializer, value.dateRedeemed)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.dateHidden != null) {
            output.encodeNullableSerializableElement(descriptor, 17, InstantIso8601Serializer, value.dateHidden)
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.wallPostId != null) {
            output.encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.wallPostId)
        }
        // awardData reuses the serializer held at Award.childSerializers[19], so the list encoding
        // here matches what deserialize decodes at index 19.
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.awardData != null) {
            output.encodeNullableSerializableElement(descriptor, 19, Award.childSerializers[19] as KSerializer<List<AwardData>>, value.awardData)
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.orderId != null) {
            output.encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.orderId)
        }
        // For the booleans the value itself is the test: true is always written, and false only
        // when defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 21) || value.isExpired) {
            output.encodeBooleanElement(descriptor, 21, value.isExpired)
        }
        if (output.shouldEncodeElementDefault(descriptor, 22) || value.isRedeemed) {
            output.encodeBooleanElement(descriptor, 22, value.isRedeemed)
        }
        if (output.shouldEncodeElementDefault(descriptor, 23) || value.isDeleted) {
            output.encodeBooleanElement(descriptor, 23, value.isDeleted)
        }
        if (output.shouldEncodeElementDefault(descriptor, 24) || value.isHidden) {
            output.encodeBooleanElement(descriptor, 24, value.isHidden)
        }
        // endStructure closes the structure opened at the top, after all 25 elements have been
        // considered.
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Award {
        // decodeElementIndex and every decode call below depend on this CompositeDecoder, which is
        // closed with endStructure when DECODE_DONE arrives.
        val input = decoder.beginStructure(descriptor)
        // Cached so that the loop reads the awardData serializer from the same array that
        // serialize and childSerializers use.
        val serializers = Award.childSerializers
        // Each local starts at its element's default, so an element that never appears leaves its
        // default in place.
        var mongoId = ""
        var id = ""
        var guid = ""
        var companyIdentifier: String? = null
        var location = ""
        var dateCreated: Instant? = null
        var dateUpdated: Instant? = null
        var dateDeleted: Instant? = null
        var dateAwarded: Instant? = null
        var sender: User? = null
        var recipient: User? = null
        var awardSource: String? = null
        var redemptionPlatform = ""
        var title = ""
        var awardProviderConfigGuid: String? = null
        var dateExpires: Instant? = null
        var dateRedeemed: Instant? = null
        var dateHidden: Instant? = null
        var wallPostId: String? = null
        var awardData: List<AwardData>? = null
        var orderId: String? = null
        var isExpired = false
        var isRedeemed = false
        var isDeleted = false
        var isHidden = false
        // Bit 1 shl i marks element i as seen, from 1 for mongoId up to 16_777_216 (1 shl 24) for
        // isHidden, which still fits in an Int.
        var seenMask = 0
        var index: Int

        // The decoder yields element indices in whatever order the input holds them; DECODE_DONE
        // ends the loop after endStructure, and an index outside 0-24 raises
        // UnknownFieldException.
        loop@ while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    input.endStructure(descriptor)
                    break@loop
                }
                // Elements 0-2 and 4 are non-null strings defaulting to ""; element 3 is the only
                // nullable one among the first five.
                0 -> {
                    mongoId = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    id = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    guid = input.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    // Nullable elements pass their current value as the previous value, so a
                    // repeated key hands the decoder the earlier result.
                    companyIdentifier = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, companyIdentifier)
                    seenMask = seenMask or 8
                }
                4 -> {
                    location = input.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    dateCreated = input.decodeNullableSerializableElement(descriptor, 5, InstantIso8601Serializer, dateCreated)
                    seenMask = seenMask or 32
                }
                6 -> {
                    dateUpdated = input.decodeNullableSerializableElement(descriptor, 6, InstantIso8601Serializer, dateUpdated)
                    seenMask = seenMask or 64
                }
                7 -> {
                    dateDeleted = input.decodeNullableSerializableElement(descriptor, 7, InstantIso8601Serializer, dateDeleted)
                    seenMask = seenMask or 128
                }
                8 -> {
                    dateAwarded = input.decodeNullableSerializableElement(descriptor, 8, InstantIso8601Serializer, dateAwarded)
                    seenMask = seenMask or 256
                }
                9 -> {
                    // sender and recipient are decoded with User.serializer(), the same serializer
                    // used when encoding them.
                    sender = input.decodeNullableSerializableElement(descriptor, 9, User.serializer(), sender)
                    seenMask = seenMask or 512
                }
                10 -> {
                    recipient = input.decodeNullableSerializableElement(descriptor, 10, User.serializer(), recipient)
                    seenMask = seenMask or 1024
                }
                11 -> {
                    awardSource = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, awardSource)
                    seenMask = seenMask or 2048
                }
                12 -> {
                    redemptionPlatform = input.decodeStringElement(descriptor, 12)
                    seenMask = seenMask or 4096
                }
                13 -> {
                    title = input.decodeStringElement(descriptor, 13)
                    seenMask = seenMask or 8192
                }
                14 -> {
                    awardProviderConfigGuid = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer, awardProviderConfigGuid)
                    seenMask = seenMask or 16384
                }
                15 -> {
                    dateExpires = input.decodeNullableSerializableElement(descriptor, 15, InstantIso8601Serializer, dateExpires)
                    seenMask = seenMask or 32768
                }
                16 -> {
                    dateRedeemed = input.decodeNullableSerializableElement(descriptor, 16, InstantIso8601Serializer, dateRedeemed)
                    seenMask = seenMask or 65536
                }
                17 -> {
                    dateHidden = input.decodeNullableSerializableElement(descriptor, 17, InstantIso8601Serializer, dateHidden)
                    seenMask = seenMask or 131072
                }
                18 -> {
                    wallPostId = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, wallPostId)
                    seenMask = seenMask or 262144
                }
                19 -> {
                    // The result is cast to List<AwardData>? because the cached serializer is
                    // untyped; the !! requires Award.childSerializers to hold an entry at index
                    // 19.
                    awardData = input.decodeNullableSerializableElement(descriptor, 19, serializers[19]!!, awardData) as List<AwardData>?
                    seenMask = seenMask or 524288
                }
                20 -> {
                    orderId = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, orderId)
                    seenMask = seenMask or 1_048_576
                }
                21 -> {
                    // Boolean elements take no previous value and simply overwrite the local on
                    // each occurrence.
                    isExpired = input.decodeBooleanElement(descriptor, 21)
                    seenMask = seenMask or 2_097_152
                }
                22 -> {
                    isRedeemed = input.decodeBooleanElement(descriptor, 22)
                    seenMask = seenMask or 4_194_304
                }
                23 -> {
                    isDeleted = input.decodeBooleanElement(descriptor, 23)
                    seenMask = seenMask or 8_388_608
                }
                24 -> {
                    isHidden = input.decodeBooleanElement(descriptor, 24)
                    seenMask = seenMask or 16_777_216
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The constructor applies the defaults of elements 0-6 from the seen mask.
        val result = Award(seenMask, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

        // Elements 7-24 are assigned after construction, so Award must expose them as mutable
        // properties; each clear bit restores that element's default.
        if (seenMask and 128 == 0) {
            result.dateDeleted = null
        } else {
            result.dateDeleted = dateDeleted
        }
        if (seenMask and 256 == 0) {
            result.dateAwarded = null
        } else {
            result.dateAwarded = dateAwarded
        }
        // sender and recipient keep the User instances produced by the decoder as they are.
        if (seenMask and 512 == 0) {
            result.sender = null
        } else {
            result.sender = sender
        }
        if (seenMask and 1024 == 0) {
            result.recipient = null
        } else {
            result.recipient = recipient
        }
        if (seenMask and 2048 == 0) {
            result.awardSource = null
        } else {
            result.awardSource = awardSource
        }
        // A missing redemptionPlatform or title becomes the empty string, not null, because both
        // properties are non-nullable.
        if (seenMask and 4096 == 0) {
            result.redemptionPlatform = ""
        } else {
            result.redemptionPlatform = redemptionPlatform
        }
        if (seenMask and 8192 == 0) {
            result.title = ""
        } else {
            result.title = title
        }
        if (seenMask and 16384 == 0) {
            result.awardProviderConfigGuid = null
        } else {
            result.awardProviderConfigGuid = awardProviderConfigGuid
        }
        if (seenMask and 32768 == 0) {
            result.dateExpires = null
        } else {
            result.dateExpires = dateExpires
        }
        if (seenMask and 65536 == 0) {
            result.dateRedeemed = null
        } else {
            result.dateRedeemed = dateRedeemed
        }
        if (seenMask and 131072 == 0) {
            result.dateHidden = null
        } else {
            result.dateHidden = dateHidden
        }
        // wallPostId, awardData and orderId all default to null when they are missing.
        if (seenMask and 262144 == 0) {
            result.wallPostId = null
        } else {
            result.wallPostId = wallPostId
        }
        // E.g. input holding only awardData and isHidden gives seenMask 524288 or 16_777_216 =
        // 17_301_504; bit 524288 is set, so awardData is kept, while bit 1_048_576 is clear, so
        // orderId stays null.
        if (seenMask and 524288 == 0) {
            result.awardData = null
        } else {
            result.awardData = awardData
        }
        if (seenMask and 1_048_576 == 0) {
            result.orderId = null
        } else {
            result.orderId = orderId
        }
        // Boolean flags default to false when absent, so a flag given as false in the input and a
        // missing flag give the same result.
        if (seenMask and 2_097_152 == 0) {
            result.isExpired = false
        } else {
            result.isExpired = isExpired
        }
        if (seenMask and 4_194_304 == 0) {
            result.isRedeemed = false
        } else {
            result.isRedeemed = isRedeemed
        }
        if (seenMask and 8_388_608 == 0) {
            result.isDeleted = false
        } else {
            result.isDeleted = isDeleted
        }
        if (seenMask and 16_777_216 == 0) {
            result.isHidden = false
        } else {
            result.isHidden = isHidden
        }
        // Returns the instance built by the constructor plus these assignments; this method makes
        // no further checks on combinations such as isDeleted together with dateDeleted.
        return result
    }
}
