/*
 * Converts GetWallPostsRequest to and from any kotlinx.serialization format through a hand-written
 * GeneratedSerializer. The descriptor fixes 22 optional elements, and serialize, deserialize and
 * childSerializers must all use those indices in the same order. serialize writes an element only
 * when the format asks for defaults or the value differs from its default. deserialize records
 * each element it reads in a bit mask, then fills a newly constructed request, using the same
 * defaults for unset bits. List-valued elements use GetWallPostsRequest.childSerializers, looked
 * up by the matching index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package http.requests.wall

import app.context.SharedUtils
import kotlinx.datetime.Instant as DateTime
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Declared as an object, so the descriptor is built once and shared by every encode and decode
 * call.
 */
object GetWallPostsRequestSerializer : GeneratedSerializer<GetWallPostsRequest> {
    /**
     * Each addElement passes true for optional, so input may omit any of the names and deserialize
     * then supplies the default. The count 22 must equal the number of addElement calls, and each
     * call's position is the element index used everywhere else; for example, languageCode is 17.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.galneto.recognition360.http.requests.wall.GetWallPostsRequest",
        this,
        22
    ).apply {
        addElement("operator", true)
        addElement("recipientGuid", true)
        addElement("processWallPosts", true)
        addElement("skip", true)
        addElement("includeTotalCount", true)
        addElement("take", true)
        addElement("references", true)
        addElement("hasAllTags", true)
        addElement("hasAnyTags", true)
        addElement("hasAccess", true)
        addElement("additionalTagsFilter", true)
        addElement("groupGuid", true)
        addElement("updatedAfter", true)
        addElement("excludeFields", true)
        addElement("fields", true)
        addElement("wallPostIds", true)
        addElement("wallPostGuids", true)
        addElement("languageCode", true)
        addElement("pinnedStartDate", true)
        addElement("pinnedEndDate", true)
        addElement("searchPinnedWallPosts", true)
        // sortDirection is the last element, index 21, so the highest mask bit in deserialize is 1
        // shl 21 = 2097152.
        addElement("sortDirection", true)
    }

    /**
     * Writes elements in descriptor order. Each is guarded by shouldEncodeElementDefault, which is
     * true when the format is configured to encode defaults, or by a check that the value differs
     * from its default. With defaults off, a request holding only default values encodes as an
     * empty structure.
     */
    override fun serialize(encoder: Encoder, value: GetWallPostsRequest) {
        val composite = encoder.beginStructure(descriptor)
        // Element serializers for the list-valued properties, fetched by the same index as the
        // descriptor element they encode.
        val childSerializers = GetWallPostsRequest.childSerializers
        val factory = GetWallPostsRequest.Companion

        // operator goes through the nullable encode with StringSerializer, so a null operator is
        // written as an explicit null when defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.operator != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.operator)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.recipientGuid != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.recipientGuid)
        }

        // Booleans default to false, so processWallPosts is written only when true, unless
        // defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.processWallPosts) {
            composite.encodeBooleanElement(descriptor, 2, value.processWallPosts)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.skip != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.skip)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.includeTotalCount) {
            composite.encodeBooleanElement(descriptor, 4, value.includeTotalCount)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.take != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, IntSerializer, value.take)
        }

        // references defaults to an empty list, and != here is structural list equality, so any
        // empty list is omitted. It uses the non-null encodeSerializableElement because the
        // property cannot be null.
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.references != emptyList<String>()) {
            composite.encodeSerializableElement(descriptor, 6, childSerializers[6], value.references)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.hasAllTags != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, childSerializers[7], value.hasAllTags)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.hasAnyTags != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, childSerializers[8], value.hasAnyTags)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.hasAccess != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, childSerializers[9], value.hasAccess)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.additionalTagsFilter != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, childSerializers[10], value.additionalTagsFilter)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.groupGuid != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.groupGuid)
        }

        // Instants go through the ISO-8601 serializer, so updatedAfter is written as ISO-8601
        // text.
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.updatedAfter != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, DateTimeSerializer, value.updatedAfter)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.excludeFields != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, childSerializers[13], value.excludeFields)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.fields != null) {
            composite.encodeNullableSerializableElement(descriptor, 14, childSerializers[14], value.fields)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.wallPostIds != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, childSerializers[15], value.wallPostIds)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 16) || value.wallPostGuids != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, childSerializers[16], value.wallPostGuids)
        }

        // languageCode is a non-null string with a default: a value of exactly "en-US" is omitted
        // and any other value is written with encodeStringElement.
        if (composite.shouldEncodeElementDefault(descriptor, 17) || value.languageCode != "en-US") {
            composite.encodeStringElement(descriptor, 17, value.languageCode)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 18) || value.pinnedStartDate != null) {
            composite.encodeNullableSerializableElement(descriptor, 18, DateTimeSerializer, value.pinnedStartDate)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 19) || value.pinnedEndDate != null) {
            composite.encodeNullableSerializableElement(descriptor, 19, DateTimeSerializer, value.pinnedEndDate)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 20) || value.searchPinnedWallPosts) {
            composite.encodeBooleanElement(descriptor, 20, value.searchPinnedWallPosts)
        }

        // Same rule as languageCode, with "ByIdDesc" as the default sortDirection.
        if (composite.shouldEncodeElementDefault(descriptor, 21) || value.sortDirection != "ByIdDesc") {
            composite.encodeStringElement(descriptor, 21, value.sortDirection)
        }

        // Must come after the last element so the format can close the structure opened by
        // beginStructure.
        composite.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them and keeps each in a local. Only
     * after the input ends does it build the request, so each property is assigned once, from the
     * input or from its default.
     */
    override fun deserialize(decoder: Decoder): GetWallPostsRequest {
        var index: Int
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = GetWallPostsRequest.childSerializers
        // Loop flag, cleared when decodeElementIndex returns -1, the end-of-structure marker.
        var seen = true
        var processWallPosts = false
        var includeTotalCount = false
        var skip: Int? = null
        var take: Int? = null
        var searchPinnedWallPosts = false
        // One bit per element that was present in the input
        var mask = 0
        // Locals start as null or false. They reach the result only when the matching mask bit is
        // set, so these initial values never leak into the request.
        var operator: String? = null
        var recipientGuid: String? = null
        var references: List<String>? = null
        var hasAllTags: List<String>? = null
        var hasAnyTags: List<String>? = null
        var hasAccess: List<String>? = null
        var additionalTagsFilter: List<String>? = null
        var groupGuid: String? = null
        var updatedAfter: DateTime? = null
        var excludeFields: List<String>? = null
        var fields: List<String>? = null
        var wallPostIds: List<String>? = null
        var wallPostGuids: List<String>? = null
        var languageCode: String? = null
        var pinnedStartDate: DateTime? = null
        var pinnedEndDate: DateTime? = null
        var sortDirection: String? = null
        run {
            while (seen) {
                // decodeElementIndex yields the descriptor index of the next element present, so
                // input order does not matter. Any index not matched below, other than -1, throws
                // UnknownFieldException.
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> seen = false
                    0 -> {
                        // The current local is passed as previousValue, so a repeated key is
                        // decoded with the earlier result available. The bit set is 1 shl index,
                        // which is 1 here.
                        operator =
                            composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, operator)
                        mask = mask or 1
                    }

                    1 -> {
                        recipientGuid =
                            composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, recipientGuid)
                        mask = mask or 2
                    }

                    2 -> {
                        processWallPosts = composite.decodeBooleanElement(descriptor, 2)
                        mask = mask or 4
                    }

                    3 -> {
                        skip = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, skip)
                        mask = mask or 8
                    }

                    4 -> {
                        includeTotalCount = composite.decodeBooleanElement(descriptor, 4)
                        // 0x10 is 1 shl 4, the same bit later tested as 16. Element i always uses
                        // bit 1 shl i.
                        mask = mask or 0x10
                    }

                    5 -> {
                        take = composite.decodeNullableSerializableElement(descriptor, 5, IntSerializer, take)
                        mask = mask or 32
                    }

                    6 -> {
                        // The cast is needed because childSerializers holds KSerializer<*>.
                        // references uses the non-null decode, so once bit 64 is set the local is
                        // non-null and the later !! cannot fail.
                        references = composite.decodeSerializableElement(
                            descriptor,
                            6,
                            childSerializers[6],
                            references
                        ) as List<String>
                        mask = mask or 64
                    }

                    7 -> {
                        // Nullable list decode: an explicit null in the input still sets bit 128,
                        // and the result then holds null, the same as its default.
                        hasAllTags = composite.decodeNullableSerializableElement(
                            descriptor,
                            7,
                            childSerializers[7],
                            hasAllTags
                        ) as List<String>?
                        mask = mask or 128
                    }

                    8 -> {
                        hasAnyTags = composite.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            childSerializers[8],
                            hasAnyTags
                        ) as List<String>?
                        mask = mask or 256
                    }

                    9 -> {
                        hasAccess = composite.decodeNullableSerializableElement(
                            descriptor,
                            9,
                            childSerializers[9],
                            hasAccess
                        ) as List<String>?
                        mask = mask or 512
                    }

                    10 -> {
                        additionalTagsFilter = composite.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            childSerializers[10],
                            additionalTagsFilter
                        ) as List<String>?
                        mask = mask or 1024
                    }

                    11 -> {
                        groupGuid =
                            composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, groupGuid)
                        mask = mask or 2048
                    }

                    12 -> {
                        updatedAfter =
                            composite.decodeNullableSerializableElement(descriptor, 12, DateTimeSerializer, updatedAfter)
                        mask = mask or 4096
                    }

                    13 -> {
                        excludeFields = composite.decodeNullableSerializableElement(
                            descriptor,
                            13,
                            childSerializers[13],
                            excludeFields
                        ) as List<String>?
                        mask = mask or 8192
                    }

                    14 -> {
                        fields = composite.decodeNullableSerializableElement(
                            descriptor,
                            14,
                            childSerializers[14],
                            fields
                        ) as List<String>?
                        mask = mask or 16384
                    }

                    15 -> {
                        wallPostIds = composite.decodeNullableSerializableElement(
                            descriptor,
                            15,
                            childSerializers[15],
                            wallPostIds
                        ) as List<String>?
                        mask = mask or 32768
                    }

                    16 -> {
                        wallPostGuids = composite.decodeNullableSerializableElement(
                            descriptor,
                            16,
                            childSerializers[16],
                            wallPostGuids
                        ) as List<String>?
                        mask = mask or 65536
                    }

                    17 -> {
                        // Decoded as a plain non-null string, matching the encodeStringElement
                        // used for it in serialize.
                        languageCode = composite.decodeStringElement(descriptor, 17)
                        mask = mask or 131072
                    }

                    18 -> {
                        pinnedStartDate = composite.decodeNullableSerializableElement(
                            descriptor,
                            18,
                            DateTimeSerializer,
                            pinnedStartDate
                        )
                        mask = mask or 262144
                    }

                    19 -> {
                        pinnedEndDate =
                            composite.decodeNullableSerializableElement(descriptor, 19, DateTimeSerializer, pinnedEndDate)
                        mask = mask or 524288
                    }

                    20 -> {
                        searchPinnedWallPosts = composite.decodeBooleanElement(descriptor, 20)
                        mask = mask or 1048576
                    }

                    21 -> {
                        sortDirection = composite.decodeStringElement(descriptor, 21)
                        // 2097152 is 1 shl 21, the highest of the 22 bits, so the whole mask fits
                        // in an Int.
                        mask = mask or 2097152
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // Finishes the structure begun by beginStructure before the result is assembled.
            composite.endStructure(descriptor)
            // Built with the no-argument constructor and then assigned property by property, so
            // GetWallPostsRequest must keep an accessible no-argument constructor and mutable
            // properties.
            val deserialized = GetWallPostsRequest()
            // Each assignment tests its element's bit. For example, if the input contains only
            // take and languageCode, the mask is 32 or 131072 = 131104, so those two come from the
            // input and every other property gets its default.
            deserialized.operator = if (mask and 1 != 0) operator else null
            deserialized.recipientGuid = if (mask and 2 != 0) recipientGuid else null
            deserialized.processWallPosts = if (mask and 4 != 0) processWallPosts else false
            deserialized.skip = if (mask and 8 != 0) skip else null
            deserialized.includeTotalCount = if (mask and 16 != 0) includeTotalCount else false
            deserialized.take = if (mask and 32 != 0) take else null
            // references!! relies on the non-null decode above. An absent references element
            // yields emptyList() instead of null.
            deserialized.references = if (mask and 64 != 0) references!! else emptyList()
            deserialized.hasAllTags = if (mask and 128 != 0) hasAllTags else null
            deserialized.hasAnyTags = if (mask and 256 != 0) hasAnyTags else null
            deserialized.hasAccess = if (mask and 512 != 0) hasAccess else null
            deserialized.additionalTagsFilter = if (mask and 1024 != 0) additionalTagsFilter else null
            deserialized.groupGuid = if (mask and 2048 != 0) groupGuid else null
            deserialized.updatedAfter = if (mask and 4096 != 0) updatedAfter else null
            deserialized.excludeFields = if (mask and 8192 != 0) excludeFields else null
            deserialized.fields = if (mask and 16384 != 0) fields else null
            deserialized.wallPostIds = if (mask and 32768 != 0) wallPostIds else null
            deserialized.wallPostGuids = if (mask and 65536 != 0) wallPostGuids else null
            // An absent languageCode becomes "en-US" and an absent sortDirection becomes
            // "ByIdDesc", the same defaults serialize compares against, so omitted elements
            // round-trip to equal values.
            deserialized.languageCode = if (mask and 131072 != 0) languageCode!! else "en-US"
            deserialized.pinnedStartDate = if (mask and 262144 != 0) pinnedStartDate else null
            deserialized.pinnedEndDate = if (mask and 524288 != 0) pinnedEndDate else null
            deserialized.searchPinnedWallPosts = if (mask and 1048576 != 0) searchPinnedWallPosts else false
            deserialized.sortDirection = if (mask and 2097152 != 0) sortDirection!! else "ByIdDesc"
            val bookmark = deserialized
            return bookmark
        }
    }

    /**
     * Returns serializers for all 22 elements in descriptor order, which
     * PluginGeneratedSerialDescriptor reads to describe each element. Each entry's nullability
     * must match how serialize and deserialize treat that index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val sStrArray = GetWallPostsRequest.childSerializers
        // sList is StringSerializer passed through SharedUtils.toNullableType, and it is reused
        // for the three nullable strings at indices 0, 1 and 11.
        val sList = SharedUtils.toNullableType(StringSerializer)
        // Index 6 stays unwrapped because references is non-null, as are the Booleans at 2, 4 and
        // 20 and the plain strings at 17 and 21. Every other entry goes through
        // SharedUtils.toNullableType.
        val referencesSerializer: KSerializer<*> = sStrArray[6]
        return arrayOf(
            sList,
            sList,
            BooleanSerializer,
            SharedUtils.toNullableType(IntSerializer),
            BooleanSerializer,
            SharedUtils.toNullableType(IntSerializer),
            referencesSerializer,
            SharedUtils.toNullableType(sStrArray[7]),
            SharedUtils.toNullableType(sStrArray[8]),
            SharedUtils.toNullableType(sStrArray[9]),
            SharedUtils.toNullableType(sStrArray[10]),
            sList,
            SharedUtils.toNullableType(DateTimeSerializer),
            SharedUtils.toNullableType(sStrArray[13]),
            SharedUtils.toNullableType(sStrArray[14]),
            SharedUtils.toNullableType(sStrArray[15]),
            SharedUtils.toNullableType(sStrArray[16]),
            StringSerializer,
            SharedUtils.toNullableType(DateTimeSerializer),
            SharedUtils.toNullableType(DateTimeSerializer),
            BooleanSerializer,
            StringSerializer
        )
    }

    /**
     * Empty because GetWallPostsRequest has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
