/*
 * Encodes and decodes WallPost as a structure of 32 elements for kotlinx.serialization formats.
 * The descriptor fixes each element's index, and childSerializers, serialize and deserialize all
 * address elements by those indices. List elements take their serializers from
 * WallPost.childSerializers at the same index. serialize calls ServiceMongoIdentity.write with the
 * same encoder and descriptor, then writes elements 7 to 31 only when they differ from their
 * defaults or the format asks for defaults. deserialize collects the decoded values and a 32-bit
 * presence mask, builds the WallPost from the mask and the first seven values, then assigns the
 * remaining properties, using defaults wherever a bit is clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model2

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant as DateTime
import kotlinx.datetime.serializers.InstantIso8601Serializer as DateTimeSerializer
import app.user.RecipientReference
import app.user.RecipientReferenceSerializer
import app.user.RecipientReference as WallPostRecipient
import app.model2.PostRequestBuilder as WallPostLink
import app.model2.WallPostComment as Comment
import app.model2.WallPostReaction as Applause
import app.model2.WallPostVideoUrl as MediaUrls
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object WallPostSerializer : GeneratedSerializer<WallPost> {
    /**
     * The order of the addElement calls defines indices 0 to 31, and the serializer arrays, the
     * encode and decode calls and the bit positions in deserialize all depend on it. Inserting or
     * moving an element therefore shifts every later index. Every element is marked optional, so
     * input may leave any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPost", this, 32)
        .apply {
            addElement("mongoId", true)
            addElement("id", true)
            addElement("guid", true)
            addElement("companyIdentifier", true)
            addElement("location", true)
            addElement("dateCreated", true)
            addElement("dateUpdated", true)
            addElement("type", true)
            addElement("wallPostTemplateGuid", true)
            addElement("format", true)
            addElement("title", true)
            addElement("links", true)
            addElement("iconUrl", true)
            addElement("access", true)
            addElement("recipients", true)
            addElement("recipientUsers", true)
            addElement("references", true)
            addElement("sender", true)
            addElement("tags", true)
            addElement("text", true)
            addElement("comments", true)
            addElement("applause", true)
            addElement("disableSocial", true)
            addElement("dateDeleted", true)
            addElement("dateLastNotified", true)
            addElement("pinnedStartDate", true)
            addElement("pinnedEndDate", true)
            addElement("imageUrls", true)
            addElement("videoUrls", true)
            addElement("isRecognitionReel", true)
            addElement("isAward", true)
            addElement("useTemplateForTitle", true)
        }

    /**
     * Returns one serializer per element in descriptor order. Strings, dates and booleans use
     * fixed serializers. Entries 11, 13 to 16, 18, 20, 21, 27 and 28 come from
     * WallPost.childSerializers at the same index, and all but tags at 18 are made nullable to
     * match their properties. The !! on entry 18 throws if that array holds null there.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val poly = WallPost.childSerializers
        val strSer = String.serializer()
        val dateSer = DateTimeSerializer
        return arrayOf<KSerializer<*>>(
            strSer,
            strSer,
            strSer,
            strSer.nullable,
            strSer,
            dateSer.nullable,
            dateSer.nullable,
            strSer,
            strSer.nullable,
            strSer,
            strSer.nullable,
            (poly[11] as KSerializer<Any>).nullable,
            strSer.nullable,
            (poly[13] as KSerializer<Any>).nullable,
            (poly[14] as KSerializer<Any>).nullable,
            (poly[15] as KSerializer<Any>).nullable,
            (poly[16] as KSerializer<Any>).nullable,
            RecipientReferenceSerializer.nullable,
            poly[18]!!,
            strSer.nullable,
            (poly[20] as KSerializer<Any>).nullable,
            (poly[21] as KSerializer<Any>).nullable,
            Boolean.serializer(),
            dateSer.nullable,
            dateSer.nullable,
            dateSer.nullable,
            dateSer.nullable,
            (poly[27] as KSerializer<Any>).nullable,
            (poly[28] as KSerializer<Any>).nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: WallPost) {
        val wallPost = value
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val poly = WallPost.childSerializers
        // This method itself encodes only elements 7 to 31. Elements 0 to 6, mongoId through
        // dateUpdated, get no encode call here other than whatever ServiceMongoIdentity.write does
        // with this same output and descriptor, and it runs before everything else.
        ServiceMongoIdentity.write(wallPost, output, descriptor)

        output.run {
            // Every block below follows one rule: write the element if the format wants defaults
            // or if the value differs from the default that deserialize restores when the element
            // is missing. Omitted elements therefore come back unchanged. For type, that default
            // is the empty string.
            if (shouldEncodeElementDefault(descriptor, 7) || wallPost.type != "") {
                encodeStringElement(descriptor, 7, wallPost.type)
            }

            // Nullable elements default to null, so a null template GUID is left out unless
            // defaults are requested. The nullable encode call still allows a null value to be
            // written in that case.
            if (shouldEncodeElementDefault(descriptor, 8) || wallPost.wallPostTemplateGuid != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    8,
                    String.serializer(),
                    wallPost.wallPostTemplateGuid
                )
            }

            // format, like type, is a non-null string whose default is empty, so it is encoded
            // with encodeStringElement.
            if (shouldEncodeElementDefault(descriptor, 9) || wallPost.format != "") {
                encodeStringElement(descriptor, 9, wallPost.format)
            }

            if (shouldEncodeElementDefault(descriptor, 10) || wallPost.title != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), wallPost.title)
            }

            // The serializer is taken from WallPost.childSerializers at index 11 and cast without
            // a check. If that entry does not match the type of links, the mismatch appears only
            // at runtime while encoding.
            if (shouldEncodeElementDefault(descriptor, 11) || wallPost.links != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    11,
                    poly[11] as SerializationStrategy<Any>,
                    wallPost.links
                )
            }

            if (shouldEncodeElementDefault(descriptor, 12) || wallPost.iconUrl != null) {
                encodeNullableSerializableElement(descriptor, 12, String.serializer(), wallPost.iconUrl)
            }

            // access is a list of WallPostAccess items, and index 13 of WallPost.childSerializers
            // supplies its serializer. deserialize casts the decoded list back to
            // List<WallPostAccess?>.
            if (shouldEncodeElementDefault(descriptor, 13) || wallPost.access != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    13,
                    poly[13] as SerializationStrategy<Any>,
                    wallPost.access
                )
            }

            // recipients and recipientUsers share one item type, but each takes its serializer
            // from its own index, 14 and 15.
            if (shouldEncodeElementDefault(descriptor, 14) || wallPost.recipients != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    14,
                    poly[14] as SerializationStrategy<Any>,
                    wallPost.recipients
                )
            }

            if (shouldEncodeElementDefault(descriptor, 15) || wallPost.recipientUsers != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    15,
                    poly[15] as SerializationStrategy<Any>,
                    wallPost.recipientUsers
                )
            }

            if (shouldEncodeElementDefault(descriptor, 16) || wallPost.references != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    16,
                    poly[16] as SerializationStrategy<Any>,
                    wallPost.references
                )
            }

            // sender uses RecipientReferenceSerializer directly instead of an array entry, which
            // matches entry 17 in childSerializers and the decode branch for index 17.
            if (shouldEncodeElementDefault(descriptor, 17) || wallPost.sender != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    17,
                    RecipientReferenceSerializer,
                    wallPost.sender
                )
            }

            // tags is non-null and defaults to an empty list. The != check uses list equality, so
            // any empty list is skipped, not just the same instance. A non-empty list goes through
            // the non-null encodeSerializableElement.
            if (shouldEncodeElementDefault(descriptor, 18) || wallPost.tags != emptyList<String>()) {
                encodeSerializableElement(descriptor, 18, poly[18] as SerializationStrategy<Any?>, wallPost.tags)
            }

            if (shouldEncodeElementDefault(descriptor, 19) || wallPost.text != null) {
                encodeNullableSerializableElement(descriptor, 19, String.serializer(), wallPost.text)
            }

            if (shouldEncodeElementDefault(descriptor, 20) || wallPost.comments != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    20,
                    poly[20] as SerializationStrategy<Any>,
                    wallPost.comments
                )
            }

            if (shouldEncodeElementDefault(descriptor, 21) || wallPost.applause != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    21,
                    poly[21] as SerializationStrategy<Any>,
                    wallPost.applause
                )
            }

            // Booleans default to false, so only true is written unless defaults are requested.
            // Elements 29 to 31 follow the same rule.
            if (shouldEncodeElementDefault(descriptor, 22) || wallPost.disableSocial) {
                encodeBooleanElement(descriptor, 22, wallPost.disableSocial)
            }

            // The four optional dates, 23 to 26, use kotlinx-datetime's ISO-8601 instant
            // serializer, imported as DateTimeSerializer, and are written only when set.
            if (shouldEncodeElementDefault(descriptor, 23) || wallPost.dateDeleted != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    23,
                    DateTimeSerializer,
                    wallPost.dateDeleted
                )
            }

            if (shouldEncodeElementDefault(descriptor, 24) || wallPost.dateLastNotified != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    24,
                    DateTimeSerializer,
                    wallPost.dateLastNotified
                )
            }

            if (shouldEncodeElementDefault(descriptor, 25) || wallPost.pinnedStartDate != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    25,
                    DateTimeSerializer,
                    wallPost.pinnedStartDate
                )
            }

            if (shouldEncodeElementDefault(descriptor, 26) || wallPost.pinnedEndDate != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    26,
                    DateTimeSerializer,
                    wallPost.pinnedEndDate
                )
            }

            // imageUrls and videoUrls both become List<MediaUrls?> after decoding, yet each keeps
            // its own serializer entry, 27 and 28.
            if (shouldEncodeElementDefault(descriptor, 27) || wallPost.imageUrls != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    27,
                    poly[27] as SerializationStrategy<Any>,
                    wallPost.imageUrls
                )
            }

            if (shouldEncodeElementDefault(descriptor, 28) || wallPost.videoUrls != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    28,
                    poly[28] as SerializationStrategy<Any>,
                    wallPost.videoUrls
                )
            }

            if (shouldEncodeElementDefault(descriptor, 29) || wallPost.isRecognitionReel) {
                encodeBooleanElement(descriptor, 29, wallPost.isRecognitionReel)
            }

            if (shouldEncodeElementDefault(descriptor, 30) || wallPost.isAward) {
                encodeBooleanElement(descriptor, 30, wallPost.isAward)
            }

            if (shouldEncodeElementDefault(descriptor, 31) || wallPost.useTemplateForTitle) {
                encodeBooleanElement(descriptor, 31, wallPost.useTemplateForTitle)
            }
            // This closes the structure opened by beginStructure. It runs inside output.run, after
            // every element block.
            endStructure(descriptor)
        }
    }

    override fun typeParametersSerializers() = emptyArray<KSerializer<*>>()

    override fun deserialize(decoder: Decoder): WallPost {
        // Each bit marks an element that was present in the input.
        var bitMask0 = 0
        // Elements arrive in whatever order the decoder yields them. Each branch stores the value
        // and sets bit 1 shl index. For example, index 9 sets 512 and index 31 sets Int.MIN_VALUE,
        // the sign bit.
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        val poly = WallPost.childSerializers
        // Every local starts as null or false and counts only once its bit is set. Lists are held
        // as List<*> and narrowed with unchecked casts when they are assigned to the WallPost.
        var mongoId: String? = null
        var id: String? = null
        var guid: String? = null
        var companyIdentifier: String? = null
        var location: String? = null
        var dateCreated: DateTime? = null
        var dateUpdated: DateTime? = null
        var type: String? = null
        var wallPostTemplateGuid: String? = null
        var format: String? = null
        var title: String? = null
        var links: List<*>? = null
        var iconUrl: String? = null
        var access: List<*>? = null
        var recipients: List<*>? = null
        var recipientUsers: List<*>? = null
        var references: List<*>? = null
        var sender: RecipientReference? = null
        var tags: List<*>? = null
        var text: String? = null
        var comments: List<*>? = null
        var applause: List<*>? = null
        // The booleans start as false, the same value assigned later when their bit is clear.
        var disableSocial = false
        var dateDeleted: DateTime? = null
        var dateLastNotified: DateTime? = null
        var pinnedStartDate: DateTime? = null
        var pinnedEndDate: DateTime? = null
        var imageUrls: List<*>? = null
        var videoUrls: List<*>? = null
        var isRecognitionReel = false
        var isAward = false
        var useTemplateForTitle = false
        var done = false
        while (!done) {
            // An index the descriptor does not define stops decoding with UnknownFieldException.
            // Reaching DECODE_DONE is the only normal way out of the loop.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    mongoId = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    id = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    guid = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    // The nullable decode calls pass the value held so far as the previous value,
                    // which a decoder may use when the same element appears more than once.
                    companyIdentifier = input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        companyIdentifier
                    )
                    // Each bit equals 1 shl index. Index 3 maps to 8, and index 16 maps to 65536.
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    location = input.decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    dateCreated = input.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        DateTimeSerializer,
                        dateCreated
                    )
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    dateUpdated = input.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        DateTimeSerializer,
                        dateUpdated
                    )
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    type = input.decodeStringElement(descriptor, 7)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    wallPostTemplateGuid = input.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        String.serializer(),
                        wallPostTemplateGuid
                    )
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    format = input.decodeStringElement(descriptor, 9)
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    title = input.decodeNullableSerializableElement(
                        descriptor,
                        10,
                        String.serializer(),
                        title
                    )
                    bitMask0 = bitMask0 or 1024
                }
                // Like every list element, links is decoded with the serializer at its own index
                // in WallPost.childSerializers, cast to a nullable list strategy.
                11 -> {
                    links = input.decodeNullableSerializableElement(
                        descriptor,
                        11,
                        poly[11] as DeserializationStrategy<List<*>?>,
                        links
                    )
                    bitMask0 = bitMask0 or 2048
                }
                12 -> {
                    iconUrl = input.decodeNullableSerializableElement(
                        descriptor,
                        12,
                        String.serializer(),
                        iconUrl
                    )
                    bitMask0 = bitMask0 or 4096
                }
                13 -> {
                    access = input.decodeNullableSerializableElement(
                        descriptor,
                        13,
                        poly[13] as DeserializationStrategy<List<*>?>,
                        access
                    )
                    bitMask0 = bitMask0 or 8192
                }
                14 -> {
                    recipients = input.decodeNullableSerializableElement(
                        descriptor,
                        14,
                        poly[14] as DeserializationStrategy<List<*>?>,
                        recipients
                    )
                    bitMask0 = bitMask0 or 16384
                }
                15 -> {
                    recipientUsers = input.decodeNullableSerializableElement(
                        descriptor,
                        15,
                        poly[15] as DeserializationStrategy<List<*>?>,
                        recipientUsers
                    )
                    bitMask0 = bitMask0 or 32768
                }
                16 -> {
                    references = input.decodeNullableSerializableElement(
                        descriptor,
                        16,
                        poly[16] as DeserializationStrategy<List<*>?>,
                        references
                    )
                    bitMask0 = bitMask0 or 65536
                }
                17 -> {
                    sender = input.decodeNullableSerializableElement(
                        descriptor,
                        17,
                        RecipientReferenceSerializer,
                        sender
                    )
                    bitMask0 = bitMask0 or 131072
                }
                18 -> {
                    // tags is the only list decoded with the non-null call, which matches its
                    // non-nullable entry in childSerializers and its non-null property.
                    tags = input.decodeSerializableElement(
                        descriptor,
                        18,
                        poly[18] as DeserializationStrategy<List<*>?>,
                        tags
                    )
                    bitMask0 = bitMask0 or 262144
                }
                19 -> {
                    text = input.decodeNullableSerializableElement(
                        descriptor,
                        19,
                        String.serializer(),
                        text
                    )
                    bitMask0 = bitMask0 or 524288
                }
                20 -> {
                    comments = input.decodeNullableSerializableElement(
                        descriptor,
                        20,
                        poly[20] as DeserializationStrategy<List<*>?>,
                        comments
                    )
                    bitMask0 = bitMask0 or 1048576
                }
                21 -> {
                    applause = input.decodeNullableSerializableElement(
                        descriptor,
                        21,
                        poly[21] as DeserializationStrategy<List<*>?>,
                        applause
                    )
                    bitMask0 = bitMask0 or 2097152
                }
                // decodeBooleanElement returns a plain Boolean, so the three later booleans need
                // no null handling either.
                22 -> {
                    disableSocial = input.decodeBooleanElement(descriptor, 22)
                    bitMask0 = bitMask0 or 4194304
                }
                23 -> {
                    dateDeleted = input.decodeNullableSerializableElement(
                        descriptor,
                        23,
                        DateTimeSerializer,
                        dateDeleted
                    )
                    bitMask0 = bitMask0 or 8388608
                }
                24 -> {
                    dateLastNotified = input.decodeNullableSerializableElement(
                        descriptor,
                        24,
                        DateTimeSerializer,
                        dateLastNotified
                    )
                    bitMask0 = bitMask0 or 16777216
                }
                25 -> {
                    pinnedStartDate = input.decodeNullableSerializableElement(
                        descriptor,
                        25,
                        DateTimeSerializer,
                        pinnedStartDate
                    )
                    bitMask0 = bitMask0 or 33554432
                }
                26 -> {
                    pinnedEndDate = input.decodeNullableSerializableElement(
                        descriptor,
                        26,
                        DateTimeSerializer,
                        pinnedEndDate
                    )
                    bitMask0 = bitMask0 or 67108864
                }
                27 -> {
                    imageUrls = input.decodeNullableSerializableElement(
                        descriptor,
                        27,
                        poly[27] as DeserializationStrategy<List<*>?>,
                        imageUrls
                    )
                    bitMask0 = bitMask0 or 134217728
                }
                28 -> {
                    videoUrls = input.decodeNullableSerializableElement(
                        descriptor,
                        28,
                        poly[28] as DeserializationStrategy<List<*>?>,
                        videoUrls
                    )
                    bitMask0 = bitMask0 or 268435456
                }
                29 -> {
                    isRecognitionReel = input.decodeBooleanElement(descriptor, 29)
                    bitMask0 = bitMask0 or 536870912
                }
                30 -> {
                    isAward = input.decodeBooleanElement(descriptor, 30)
                    bitMask0 = bitMask0 or 1073741824
                }
                31 -> {
                    useTemplateForTitle = input.decodeBooleanElement(descriptor, 31)
                    // Bit 31 is the sign bit of Int, so the mask turns negative once
                    // useTemplateForTitle has been read. The checks below test whether a bitwise
                    // and is nonzero, which works for negative masks too.
                    bitMask0 = bitMask0 or Int.MIN_VALUE
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // The constructor receives the mask and the first seven decoded values. Elements 7 to 31
        // are then assigned on the returned object, so those properties have to stay settable.
        val wallPost = WallPost(
            bitMask0,
            mongoId,
            id,
            guid,
            companyIdentifier,
            location,
            dateCreated,
            dateUpdated
        )
        // The locals share names with the properties. Inside apply, the bare names refer to the
        // decoded locals, and this is needed to reach the properties.
        return wallPost.apply {
            // Each block takes the decoded value when its bit is set and the default that
            // serialize skips when it is clear. For example, input without type leaves bit 128
            // clear, so type becomes the empty string. The !! here and on format holds because
            // decodeStringElement returns non-null whenever the bit was set.
            if ((bitMask0 and 128) == 0) {
                this.type = ""
            } else {
                this.type = type!!
            }

            if ((bitMask0 and 256) == 0) {
                this.wallPostTemplateGuid = null
            } else {
                this.wallPostTemplateGuid = wallPostTemplateGuid
            }

            if ((bitMask0 and 512) == 0) {
                this.format = ""
            } else {
                this.format = format!!
            }

            if ((bitMask0 and 1024) == 0) {
                this.title = null
            } else {
                this.title = title
            }

            // The unchecked list casts do not check the items. A list holding items of the wrong
            // type is not caught here, only later when an item is used as its declared type.
            if ((bitMask0 and 2048) == 0) {
                this.links = null
            } else {
                this.links = links as List<WallPostLink?>?
            }

            if ((bitMask0 and 4096) == 0) {
                this.iconUrl = null
            } else {
                this.iconUrl = iconUrl
            }

            if ((bitMask0 and 8192) == 0) {
                this.access = null
            } else {
                this.access = access as List<WallPostAccess?>?
            }

            if ((bitMask0 and 16384) == 0) {
                this.recipients = null
            } else {
                this.recipients = recipients as List<WallPostRecipient?>?
            }

            if ((bitMask0 and 32768) == 0) {
                this.recipientUsers = null
            } else {
                this.recipientUsers = recipientUsers as List<WallPostRecipient?>?
            }

            if ((bitMask0 and 65536) == 0) {
                this.references = null
            } else {
                this.references = references as List<WallPostReference?>?
            }

            if ((bitMask0 and 131072) == 0) {
                this.sender = null
            } else {
                this.sender = sender
            }

            // tags falls back to an empty list rather than null, matching the skip rule in
            // serialize.
            if ((bitMask0 and 262144) == 0) {
                this.tags = emptyList()
            } else {
                this.tags = tags as List<String?>
            }

            if ((bitMask0 and 524288) == 0) {
                this.text = null
            } else {
                this.text = text
            }

            if ((bitMask0 and 1048576) == 0) {
                this.comments = null
            } else {
                this.comments = comments as List<Comment?>?
            }

            if ((bitMask0 and 2097152) == 0) {
                this.applause = null
            } else {
                this.applause = applause as List<Applause?>?
            }

            // Absent booleans become false, the value serialize skips unless defaults are
            // requested.
            if ((bitMask0 and 4194304) == 0) {
                this.disableSocial = false
            } else {
                this.disableSocial = disableSocial
            }

            if ((bitMask0 and 8388608) == 0) {
                this.dateDeleted = null
            } else {
                this.dateDeleted = dateDeleted
            }

            if ((bitMask0 and 16777216) == 0) {
                this.dateLastNotified = null
            } else {
                this.dateLastNotified = dateLastNotified
            }

            if ((bitMask0 and 33554432) == 0) {
                this.pinnedStartDate = null
            } else {
                this.pinnedStartDate = pinnedStartDate
            }

            if ((bitMask0 and 67108864) == 0) {
                this.pinnedEndDate = null
            } else {
                this.pinnedEndDate = pinnedEndDate
            }

            // If the input gives the element an explicit null, its bit is still set, so the
            // property is assigned the decoded null rather than the default. That gives the same
            // result here, because the default is null too.
            if ((bitMask0 and 134217728) == 0) {
                this.imageUrls = null
            } else {
                this.imageUrls = imageUrls as List<MediaUrls?>?
            }

            if ((bitMask0 and 268435456) == 0) {
                this.videoUrls = null
            } else {
                this.videoUrls = videoUrls as List<MediaUrls?>?
            }

            if ((bitMask0 and 536870912) == 0) {
                this.isRecognitionReel = false
            } else {
                this.isRecognitionReel = isRecognitionReel
            }

            if ((bitMask0 and 1073741824) == 0) {
                this.isAward = false
            } else {
                this.isAward = isAward
            }

            // Int.MIN_VALUE has only bit 31 set, so the and is nonzero exactly when
            // useTemplateForTitle was present.
            if ((bitMask0 and Int.MIN_VALUE) == 0) {
                this.useTemplateForTitle = false
            } else {
                this.useTemplateForTitle = useTemplateForTitle
            }
        }
    }
}
