/*
 * Hand-written kotlinx.serialization serializer for WallPostCreationRequest with 21 optional
 * elements. serialize writes an element only when the format asks for defaults or the value
 * differs from its default, which is null, "", false, or "Html" for wallPostFormat. deserialize
 * reads elements in whatever order the format supplies them into locals, setting bit i of a seen
 * mask for element i. It then builds a no-argument WallPostCreationRequest and assigns each
 * property either the decoded value or that same default. List and map element serializers come
 * from the childSerializers array reached through WallPostCreationRequest, indexed by element
 * position. That array, the descriptor order, the seen bits and both methods must therefore stay
 * aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package http.requests.wall

import kotlinx.datetime.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.datetime.serializers.InstantIso8601Serializer

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
public object WallPostCreationRequestSerializer : GeneratedSerializer<WallPostCreationRequest> {
    /**
     * Each addElement call fixes an element index in call order, from senderUserGuid at 0 to
     * wallPostFormat at 20. All are marked optional, so absent keys fall back to defaults instead
     * of failing. Inserting or reordering an element shifts every later index, bit and
     * serializers[] lookup.
     */
    private val serialDescriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.wall.WallPostCreationRequest", this, 21).apply { addElement("senderUserGuid", true)
addElement("customTitleText", true)
addElement("customBodyText", true)
addElement("feature", true)
addElement("isPrivate", true)
addElement("recipientUserGuids", true)
addElement("recipientOrgUnitGuids", true)
addElement("variables", true)
addElement("certificateOnlyVariables", true)
addElement("languageVerbiageVariables", true)
addElement("iconUrl", true)
addElement("certificateName", true)
addElement("references", true)
addElement("languageCode", true)
addElement("additionalTags", true)
addElement("links", true)
addElement("pinnedStartDate", true)
addElement("pinnedEndDate", true)
addElement("disableSocial", true)
addElement("imageUrls", true)
addElement("wallPostFormat", true) }
    override val descriptor: SerialDescriptor
        get() {
            return this.serialDescriptor
        }

    /**
     * Each element follows one pattern: it is written if defaults are requested or the value is
     * not the default that deserialize would restore.
     */
    public override fun serialize(encoder: Encoder, value: WallPostCreationRequest): Unit {
        val output = encoder.beginStructure(this.descriptor)
        // shouldEncodeElementDefault is true when the format is configured to encode defaults;
        // otherwise a null senderUserGuid is simply omitted.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || (value.senderUserGuid != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.senderUserGuid)
        }
        // The default for the three plain String fields is "", so an empty title, body or feature
        // is left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || (value.customTitleText != "")) {
            output.encodeStringElement(this.descriptor, 1, value.customTitleText)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 2) || (value.customBodyText != "")) {
            output.encodeStringElement(this.descriptor, 2, value.customBodyText)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 3) || (value.feature != "")) {
            output.encodeStringElement(this.descriptor, 3, value.feature)
        }
        // For Booleans only true is written when defaults are skipped; false is recovered on
        // decode as the default.
        if (output.shouldEncodeElementDefault(this.descriptor, 4) || value.isPrivate) {
            output.encodeBooleanElement(this.descriptor, 4, value.isPrivate)
        }
        // The unchecked cast to KSerializer<Any> lets typed list and map values be passed to
        // encodeNullableSerializableElement. Only the entries at 5–9, 12, 14, 15 and 19 are used.
        val serializers = WallPostCreationRequest.childSerializers as Array<KSerializer<Any>>
        if (output.shouldEncodeElementDefault(this.descriptor, 5) || (value.recipientUserGuids != null)) {
            // Because the nullable encoder is used, an explicit null is emitted when the format
            // encodes defaults and the list is null.
            output.encodeNullableSerializableElement(this.descriptor, 5, serializers[5], value.recipientUserGuids)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 6) || (value.recipientOrgUnitGuids != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 6, serializers[6], value.recipientOrgUnitGuids)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 7) || (value.variables != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 7, serializers[7], value.variables)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 8) || (value.certificateOnlyVariables != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 8, serializers[8], value.certificateOnlyVariables)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 9) || (value.languageVerbiageVariables != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 9, serializers[9], value.languageVerbiageVariables)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 10) || (value.iconUrl != null)) {
            // Plain nullable strings use String.serializer() directly rather than the shared
            // array.
            output.encodeNullableSerializableElement(this.descriptor, 10, String.serializer(), value.iconUrl)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 11) || (value.certificateName != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 11, String.serializer(), value.certificateName)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 12) || (value.references != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 12, serializers[12], value.references)
        }
        // languageCode defaults to null here, so it is omitted when unset.
        if (output.shouldEncodeElementDefault(this.descriptor, 13) || (value.languageCode != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 13, String.serializer(), value.languageCode)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 14) || (value.additionalTags != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 14, serializers[14], value.additionalTags)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 15) || (value.links != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 15, serializers[15], value.links)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 16) || (value.pinnedStartDate != null)) {
            // Both pin dates travel as ISO-8601 strings through InstantIso8601Serializer.
            output.encodeNullableSerializableElement(this.descriptor, 16, InstantIso8601Serializer, value.pinnedStartDate)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 17) || (value.pinnedEndDate != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 17, InstantIso8601Serializer, value.pinnedEndDate)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 18) || value.disableSocial) {
            output.encodeBooleanElement(this.descriptor, 18, value.disableSocial)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 19) || (value.imageUrls != null)) {
            output.encodeNullableSerializableElement(this.descriptor, 19, serializers[19], value.imageUrls)
        }
        // "Html" is the default format, so it is omitted unless defaults are encoded; any other
        // value, such as "Text", is always written.
        if (output.shouldEncodeElementDefault(this.descriptor, 20) || (value.wallPostFormat != "Html")) {
            output.encodeStringElement(this.descriptor, 20, value.wallPostFormat)
        }
        output.endStructure(this.descriptor)
    }

    /**
     * Decoding needs no particular key order, and an absent key leaves its local untouched and its
     * seen bit clear.
     */
    public override fun deserialize(decoder: Decoder): WallPostCreationRequest {
        val input = decoder.beginStructure(this.descriptor)
        // This is the same unchecked view of the shared serializer array that serialize uses;
        // results are cast back to their concrete collection types after decoding.
        val serializers = WallPostCreationRequest.childSerializers as Array<KSerializer<Any>>
        var senderUserGuid : String? = null
        // The non-null String properties are held in nullable locals so that "not yet read" can be
        // represented before the defaults are applied.
        var customTitleText : String? = null
        var customBodyText : String? = null
        var feature : String? = null
        var isPrivate : Boolean = false
        var recipientUserGuids : MutableList<String>? = null
        var recipientOrgUnitGuids : MutableList<String>? = null
        var variables : MutableMap<String, String>? = null
        var certificateOnlyVariables : MutableMap<String, String>? = null
        var languageVerbiageVariables : MutableList<MutableMap<String, String>>? = null
        var iconUrl : String? = null
        var certificateName : String? = null
        var references : MutableList<String>? = null
        var languageCode : String? = null
        var additionalTags : MutableList<String>? = null
        var links : MutableList<String>? = null
        var pinnedStartDate : Instant? = null
        var pinnedEndDate : Instant? = null
        var disableSocial : Boolean = false
        var imageUrls : MutableList<String>? = null
        var wallPostFormat : String? = null
        // Bit i records element i, from 1 for senderUserGuid up to 0x100000 for wallPostFormat.
        var seen : Int = 0
        var reading : Boolean = true
        // The loop ends when decodeElementIndex returns -1, which marks the end of the structure.
        while (reading) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    // Passing the prior local as the previous value lets a repeated key be merged
                    // by the format; for the first occurrence it is null.
                    senderUserGuid = input.decodeNullableSerializableElement(this.descriptor, 0, String.serializer(), senderUserGuid)
                    seen = seen or 1
                }
                1 -> {
                    // decodeStringElement returns a non-null String, which the !! on the property
                    // assignment later relies on.
                    customTitleText = input.decodeStringElement(this.descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    customBodyText = input.decodeStringElement(this.descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    feature = input.decodeStringElement(this.descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    isPrivate = input.decodeBooleanElement(this.descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    // The cast restores the concrete type lost through KSerializer<Any>; the value
                    // is whatever collection the list serializer built.
                    recipientUserGuids = input.decodeNullableSerializableElement(this.descriptor, 5, serializers[5], recipientUserGuids) as MutableList<String>?
                    seen = seen or 32
                }
                6 -> {
                    recipientOrgUnitGuids = input.decodeNullableSerializableElement(this.descriptor, 6, serializers[6], recipientOrgUnitGuids) as MutableList<String>?
                    seen = seen or 64
                }
                7 -> {
                    variables = input.decodeNullableSerializableElement(this.descriptor, 7, serializers[7], variables) as MutableMap<String, String>?
                    seen = seen or 128
                }
                8 -> {
                    certificateOnlyVariables = input.decodeNullableSerializableElement(this.descriptor, 8, serializers[8], certificateOnlyVariables) as MutableMap<String, String>?
                    seen = seen or 256
                }
                9 -> {
                    languageVerbiageVariables = input.decodeNullableSerializableElement(this.descriptor, 9, serializers[9], languageVerbiageVariables) as MutableList<MutableMap<String, String>>?
                    seen = seen or 512
                }
                10 -> {
                    iconUrl = input.decodeNullableSerializableElement(this.descriptor, 10, String.serializer(), iconUrl)
                    seen = seen or 1024
                }
                11 -> {
                    certificateName = input.decodeNullableSerializableElement(this.descriptor, 11, String.serializer(), certificateName)
                    seen = seen or 2048
                }
                12 -> {
                    references = input.decodeNullableSerializableElement(this.descriptor, 12, serializers[12], references) as MutableList<String>?
                    seen = seen or 4096
                }
                13 -> {
                    languageCode = input.decodeNullableSerializableElement(this.descriptor, 13, String.serializer(), languageCode)
                    seen = seen or 8192
                }
                14 -> {
                    additionalTags = input.decodeNullableSerializableElement(this.descriptor, 14, serializers[14], additionalTags) as MutableList<String>?
                    seen = seen or 16384
                }
                15 -> {
                    links = input.decodeNullableSerializableElement(this.descriptor, 15, serializers[15], links) as MutableList<String>?
                    seen = seen or 32768
                }
                16 -> {
                    pinnedStartDate = input.decodeNullableSerializableElement(this.descriptor, 16, InstantIso8601Serializer, pinnedStartDate)
                    seen = seen or 65536
                }
                17 -> {
                    pinnedEndDate = input.decodeNullableSerializableElement(this.descriptor, 17, InstantIso8601Serializer, pinnedEndDate)
                    seen = seen or 131072
                }
                18 -> {
                    disableSocial = input.decodeBooleanElement(this.descriptor, 18)
                    seen = seen or 262144
                }
                19 -> {
                    imageUrls = input.decodeNullableSerializableElement(this.descriptor, 19, serializers[19], imageUrls) as MutableList<String>?
                    seen = seen or 0x80000
                }
                20 -> {
                    wallPostFormat = input.decodeStringElement(this.descriptor, 20)
                    // 0x100000 is 1 shl 20 (1048576), the highest bit used; 21 elements fit well
                    // inside an Int.
                    seen = seen or 0x100000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the result is built so the decoder is left positioned
        // after this object.
        input.endStructure(this.descriptor)
        // The no-argument constructor and var properties are required here, because every value is
        // assigned after construction.
        val wallPostCreationRequest = WallPostCreationRequest()
        // Each block chooses between the decoded local and the default; an explicit null for a
        // nullable element sets the bit and keeps the null.
        if ((seen and 1) == 0) {
            wallPostCreationRequest.senderUserGuid = null
        } else {
            wallPostCreationRequest.senderUserGuid = senderUserGuid
        }
        if ((seen and 2) == 0) {
            // This is the same "" default that serialize compares against, so an omitted title
            // round-trips to "".
            wallPostCreationRequest.customTitleText = ""
        } else {
            // A set bit 2 means the element-2 branch stored a non-null string into the local.
            wallPostCreationRequest.customTitleText = customTitleText!!
        }
        if ((seen and 4) == 0) {
            wallPostCreationRequest.customBodyText = ""
        } else {
            wallPostCreationRequest.customBodyText = customBodyText!!
        }
        if ((seen and 8) == 0) {
            wallPostCreationRequest.feature = ""
        } else {
            wallPostCreationRequest.feature = feature!!
        }
        if ((seen and 16) == 0) {
            // Booleans default to false, which pairs with serialize writing only true when
            // defaults are skipped.
            wallPostCreationRequest.isPrivate = false
        } else {
            wallPostCreationRequest.isPrivate = isPrivate
        }
        if ((seen and 32) == 0) {
            // Nullable collections default to null rather than an empty list, so "absent" and
            // "empty" stay distinct after decoding.
            wallPostCreationRequest.recipientUserGuids = null
        } else {
            wallPostCreationRequest.recipientUserGuids = recipientUserGuids
        }
        if ((seen and 64) == 0) {
            wallPostCreationRequest.recipientOrgUnitGuids = null
        } else {
            wallPostCreationRequest.recipientOrgUnitGuids = recipientOrgUnitGuids
        }
        if ((seen and 128) == 0) {
            wallPostCreationRequest.variables = null
        } else {
            wallPostCreationRequest.variables = variables
        }
        if ((seen and 256) == 0) {
            wallPostCreationRequest.certificateOnlyVariables = null
        } else {
            wallPostCreationRequest.certificateOnlyVariables = certificateOnlyVariables
        }
        if ((seen and 512) == 0) {
            wallPostCreationRequest.languageVerbiageVariables = null
        } else {
            wallPostCreationRequest.languageVerbiageVariables = languageVerbiageVariables
        }
        if ((seen and 1024) == 0) {
            wallPostCreationRequest.iconUrl = null
        } else {
            wallPostCreationRequest.iconUrl = iconUrl
        }
        if ((seen and 2048) == 0) {
            wallPostCreationRequest.certificateName = null
        } else {
            wallPostCreationRequest.certificateName = certificateName
        }
        if ((seen and 4096) == 0) {
            wallPostCreationRequest.references = null
        } else {
            wallPostCreationRequest.references = references
        }
        if ((seen and 8192) == 0) {
            wallPostCreationRequest.languageCode = null
        } else {
            wallPostCreationRequest.languageCode = languageCode
        }
        if ((seen and 16384) == 0) {
            wallPostCreationRequest.additionalTags = null
        } else {
            wallPostCreationRequest.additionalTags = additionalTags
        }
        if ((seen and 32768) == 0) {
            wallPostCreationRequest.links = null
        } else {
            wallPostCreationRequest.links = links
        }
        if ((seen and 65536) == 0) {
            // A missing pin date stays null; the start and end dates are decoded independently,
            // with no check that one accompanies the other.
            wallPostCreationRequest.pinnedStartDate = null
        } else {
            wallPostCreationRequest.pinnedStartDate = pinnedStartDate
        }
        if ((seen and 131072) == 0) {
            wallPostCreationRequest.pinnedEndDate = null
        } else {
            wallPostCreationRequest.pinnedEndDate = pinnedEndDate
        }
        if ((seen and 262144) == 0) {
            wallPostCreationRequest.disableSocial = false
        } else {
            wallPostCreationRequest.disableSocial = disableSocial
        }
        if ((seen and 0x80000) == 0) {
            // Bit 0x80000 belongs to imageUrls (element 19).
            wallPostCreationRequest.imageUrls = null
        } else {
            wallPostCreationRequest.imageUrls = imageUrls
        }
        if ((seen and 0x100000) == 0) {
            // For example, input containing only "feature": "x" gives seen = 8. That leaves
            // feature "x", wallPostFormat "Html", and every other property at its null, "" or
            // false default.
            wallPostCreationRequest.wallPostFormat = "Html"
        } else {
            wallPostCreationRequest.wallPostFormat = wallPostFormat!!
        }
        return wallPostCreationRequest
    }

    /**
     * Formats use this list to inspect element types, so position i must describe element i.
     * Nullable fields are wrapped with .nullable, while the String and Boolean fields at 1–4, 18
     * and 20 use plain serializers to match the non-null element reads.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = WallPostCreationRequest.childSerializers as Array<KSerializer<Any>>
        val elementSerializers = arrayOf<KSerializer<*>>(String.serializer().nullable, String.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), serializers[5].nullable, serializers[6].nullable, serializers[7].nullable, serializers[8].nullable, serializers[9].nullable, String.serializer().nullable, String.serializer().nullable, serializers[12].nullable, String.serializer().nullable, serializers[14].nullable, serializers[15].nullable, InstantIso8601Serializer.nullable, InstantIso8601Serializer.nullable, Boolean.serializer(), serializers[19].nullable, String.serializer())
        return elementSerializers
    }

    /**
     * WallPostCreationRequest is not generic, so there are no type-parameter serializers.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
