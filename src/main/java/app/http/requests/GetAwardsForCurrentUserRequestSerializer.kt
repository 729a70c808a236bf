/*
 * Converts GetAwardsForCurrentUserRequest to and from kotlinx.serialization formats by hand. It
 * uses the library's internal serializer interface and descriptor class, which the file-level
 * suppression makes reachable. The descriptor fixes the 13 property names and their indexes 0 to
 * 12, and childSerializers, serialize and deserialize all address properties by those same
 * indexes. Adding or moving a property means keeping that order aligned in all four places.
 * Encoding skips values equal to the class defaults unless the format asks for defaults, and
 * decoding uses a bitmask to restore those defaults for keys that never appeared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.http.requests

import app.model.DateRange
import app.model.DateRangeSerializer
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object GetAwardsForCurrentUserRequestSerializer : GeneratedSerializer<GetAwardsForCurrentUserRequest> {
    /**
     * Each addElement call takes the next index in call order, so fields is 0 and take is 12, and
     * the count of 13 passed to the constructor must match the number of calls. The true flag
     * marks every element optional, so a decoder accepts input that lacks any of these keys.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.app.http.requests.awards.GetAwardsForCurrentUserRequest", this, 13).apply {
        addElement("fields", true)
        addElement("fromAwardDate", true)
        addElement("toAwardDate", true)
        addElement("expirationDateRange", true)
        addElement("fromRedeemDate", true)
        addElement("isDeleted", true)
        addElement("isExpired", true)
        addElement("hasOrder", true)
        addElement("sortField", true)
        addElement("sortOrder", true)
        addElement("includeHidden", true)
        addElement("skip", true)
        addElement("take", true)
    }

    /**
     * Returns one serializer per descriptor index, in the same order. Dates, flags, skip and take
     * get nullable wrappers so they can carry null, while fields, sortField and sortOrder use
     * non-null serializers to match their non-null properties. A new array is built on every call,
     * including the calls from serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val fieldsSerializer = ListSerializer(String.serializer())
        val fromAwardDateSerializer = InstantIso8601Serializer.nullable
        val toAwardDateSerializer = InstantIso8601Serializer.nullable
        val expirationDateRangeSerializer = DateRangeSerializer.nullable
        val fromRedeemDateSerializer = InstantIso8601Serializer.nullable
        val isDeletedSerializer = Boolean.serializer().nullable
        val isExpiredSerializer = Boolean.serializer().nullable
        val hasOrderSerializer = Boolean.serializer().nullable
        val includeHiddenSerializer = Boolean.serializer().nullable
        val skipSerializer = Int.serializer().nullable
        val takeSerializer = Int.serializer().nullable
        return arrayOf<KSerializer<*>>(
            fieldsSerializer,
            fromAwardDateSerializer,
            toAwardDateSerializer,
            expirationDateRangeSerializer,
            fromRedeemDateSerializer,
            isDeletedSerializer,
            isExpiredSerializer,
            hasOrderSerializer,
            String.serializer(),
            String.serializer(),
            includeHiddenSerializer,
            skipSerializer,
            takeSerializer
        )
    }

    /**
     * Writes the properties in index order inside one structure. An element is written when
     * shouldEncodeElementDefault says the format wants defaults, or when the value differs from
     * the constructor default. For the nullable properties that default is null, so a null is
     * written only in the first case.
     */
    override fun serialize(encoder: Encoder, value: GetAwardsForCurrentUserRequest) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // List equality compares contents, so any empty list counts as the default and is left out
        // when defaults are not encoded.
        if (output.shouldEncodeElementDefault(desc, 0) || value.fields != emptyList<Any>()) {
            output.encodeSerializableElement(desc, 0, childSerializers()[0] as KSerializer<List<String>>, value.fields)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || value.fromAwardDate != null) {
            output.encodeNullableSerializableElement(desc, 1, InstantIso8601Serializer, value.fromAwardDate)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.toAwardDate != null) {
            output.encodeNullableSerializableElement(desc, 2, InstantIso8601Serializer, value.toAwardDate)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || value.expirationDateRange != null) {
            output.encodeNullableSerializableElement(desc, 3, DateRangeSerializer, value.expirationDateRange)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.fromRedeemDate != null) {
            output.encodeNullableSerializableElement(desc, 4, InstantIso8601Serializer, value.fromRedeemDate)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.isDeleted != null) {
            output.encodeNullableSerializableElement(desc, 5, Boolean.serializer(), value.isDeleted)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.isExpired != null) {
            output.encodeNullableSerializableElement(desc, 6, Boolean.serializer(), value.isExpired)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || value.hasOrder != null) {
            output.encodeNullableSerializableElement(desc, 7, Boolean.serializer(), value.hasOrder)
        }
        // For example, with a format that omits defaults, "Title" writes nothing for index 8 while
        // "Date" is written. The decoder restores "Title" when the key is absent, so both paths
        // rebuild the same object.
        if (output.shouldEncodeElementDefault(desc, 8) || value.sortField != "Title") {
            output.encodeStringElement(desc, 8, value.sortField)
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.sortOrder != "Ascending") {
            output.encodeStringElement(desc, 9, value.sortOrder)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.includeHidden != null) {
            output.encodeNullableSerializableElement(desc, 10, Boolean.serializer(), value.includeHidden)
        }
        if (output.shouldEncodeElementDefault(desc, 11) || value.skip != null) {
            output.encodeNullableSerializableElement(desc, 11, Int.serializer(), value.skip)
        }
        if (output.shouldEncodeElementDefault(desc, 12) || value.take != null) {
            output.encodeNullableSerializableElement(desc, 12, Int.serializer(), value.take)
        }
        output.endStructure(desc)
    }

    /**
     * Reads elements in whatever order the decoder reports them, storing each in a local and
     * recording its index in seen. The object is built only after the decoder reports the end of
     * the structure. Every local starts as null, whatever the property's final default.
     */
    override fun deserialize(decoder: Decoder): GetAwardsForCurrentUserRequest {
        val desc: SerialDescriptor = descriptor
        val input = decoder.beginStructure(desc)
        val serializers = childSerializers()
        var fields: List<String>? = null
        var fromAwardDate: Instant? = null
        var toAwardDate: Instant? = null
        var expirationDateRange: DateRange? = null
        var fromRedeemDate: Instant? = null
        var isDeleted: Boolean? = null
        var isExpired: Boolean? = null
        var hasOrder: Boolean? = null
        var sortField: String? = null
        var sortOrder: String? = null
        var includeHidden: Boolean? = null
        var skip: Int? = null
        var take: Int? = null
        // Bit n, that is 1 shl n, is set when element n was read: fields sets 1, sortField 256,
        // take 4096. Only bits 1, 256 and 512 are tested later, because every other property
        // defaults to null, which its untouched local already holds.
        var seen = 0
        var readMore = true
        while (readMore) {
            // decodeElementIndex returns the next element's index, or -1 when none remain. Any
            // index without a branch here ends in UnknownFieldException.
            when (val index = input.decodeElementIndex(desc)) {
                -1 -> readMore = false
                0 -> {
                    // The current local is passed as the previous value, so if the key repeats,
                    // the decoder receives the earlier result.
                    fields = input.decodeSerializableElement(
                        desc,
                        0,
                        serializers[0] as KSerializer<List<String>>,
                        fields
                    )
                    seen = seen or 1
                }
                1 -> {
                    fromAwardDate = input.decodeNullableSerializableElement(
                        desc,
                        1,
                        InstantIso8601Serializer,
                        fromAwardDate
                    )
                    seen = seen or 2
                }
                2 -> {
                    toAwardDate = input.decodeNullableSerializableElement(
                        desc,
                        2,
                        InstantIso8601Serializer,
                        toAwardDate
                    )
                    seen = seen or 4
                }
                3 -> {
                    expirationDateRange = input.decodeNullableSerializableElement(
                        desc,
                        3,
                        DateRangeSerializer,
                        expirationDateRange
                    )
                    seen = seen or 8
                }
                4 -> {
                    fromRedeemDate = input.decodeNullableSerializableElement(
                        desc,
                        4,
                        InstantIso8601Serializer,
                        fromRedeemDate
                    )
                    seen = seen or 16
                }
                5 -> {
                    isDeleted = input.decodeNullableSerializableElement(
                        desc,
                        5,
                        Boolean.serializer(),
                        isDeleted
                    )
                    seen = seen or 32
                }
                6 -> {
                    isExpired = input.decodeNullableSerializableElement(
                        desc,
                        6,
                        Boolean.serializer(),
                        isExpired
                    )
                    seen = seen or 64
                }
                7 -> {
                    hasOrder = input.decodeNullableSerializableElement(
                        desc,
                        7,
                        Boolean.serializer(),
                        hasOrder
                    )
                    seen = seen or 128
                }
                8 -> {
                    // sortField and sortOrder are plain strings with no null case, so once their
                    // bit is set the local is non-null for the !! below.
                    sortField = input.decodeStringElement(desc, 8)
                    seen = seen or 256
                }
                9 -> {
                    sortOrder = input.decodeStringElement(desc, 9)
                    seen = seen or 512
                }
                10 -> {
                    includeHidden = input.decodeNullableSerializableElement(
                        desc,
                        10,
                        Boolean.serializer(),
                        includeHidden
                    )
                    seen = seen or 1024
                }
                11 -> {
                    skip = input.decodeNullableSerializableElement(
                        desc,
                        11,
                        Int.serializer(),
                        skip
                    )
                    seen = seen or 2048
                }
                12 -> {
                    take = input.decodeNullableSerializableElement(
                        desc,
                        12,
                        Int.serializer(),
                        take
                    )
                    seen = seen or 4096
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input holding only sortField "Date" and take 20 leaves seen at 256 or 4096 =
        // 4352. That yields fields emptyList(), sortField "Date", sortOrder "Ascending", take 20,
        // and null for everything else.
        input.endStructure(desc)
        // Properties missing from the input get their default values.
        return GetAwardsForCurrentUserRequest(
            if ((seen and 1) == 0) emptyList() else fields!!,
            fromAwardDate,
            toAwardDate,
            expirationDateRange,
            fromRedeemDate,
            isDeleted,
            isExpired,
            hasOrder,
            if ((seen and 256) == 0) "Title" else sortField!!,
            if ((seen and 512) == 0) "Ascending" else sortOrder!!,
            includeHidden,
            skip,
            take
        )
    }
}
