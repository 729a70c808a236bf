/*
 * Hand-written kotlinx.serialization serializer for SearchForUsersPagedRequest, built on the
 * library's internal generated-serializer API. The descriptor fixes twelve element names at
 * indexes 0 to 11. serialize, deserialize and childSerializers all address elements by those same
 * indexes and take list serializers from SearchForUsersPagedRequest.serializers. Encoding skips
 * any element equal to its constructor default unless the format asks for defaults. Decoding
 * records the elements it sees in a bit mask and copies only those onto a default instance, so
 * absent elements keep their defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SearchForUsersPagedRequestSerializer : GeneratedSerializer<SearchForUsersPagedRequest> {
    /**
     * Each element is added as optional (second argument true), so input may omit any of them, and
     * the descriptor reports the serial name given here rather than the Kotlin class name. The
     * order of the addElement calls defines the indexes used throughout this object.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.SearchForUsersPagedRequest", this, 12).apply {
        addElement("includeActive", true)
        addElement("searchString", true)
        addElement("searchFields", true)
        addElement("findUserQueries", true)
        addElement("findUserQueryOperator", true)
        addElement("excludeSensitiveFields", true)
        addElement("includedFields", true)
        addElement("includeHiddenUsers", true)
        addElement("sortBys", true)
        addElement("groupGuid", true)
        addElement("skip", true)
        addElement("take", true)
    }

    /**
     * Each element is written when shouldEncodeElementDefault is true for it or when its value
     * differs from the constructor default. For example, with defaults not encoded, a request
     * whose only change is take = 20 writes just element 11, and a fresh instance writes an empty
     * structure.
     */
    override fun serialize(encoder: Encoder, value: SearchForUsersPagedRequest) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val saveLocalVars = SearchForUsersPagedRequest.serializers
        // includeActive defaults to true, so false is its only non-default value; the same holds
        // for excludeSensitiveFields at index 5.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || !value.includeActive) {
            output.encodeBooleanElement(this.descriptor, 0, value.includeActive);
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || !Intrinsics.areEqual(value.searchString, ""))
            output.encodeStringElement(this.descriptor, 1, value.searchString)
        // List comparison is by content, so any empty list counts as the default, not just the
        // instance the constructor created.
        if (output.shouldEncodeElementDefault(this.descriptor, 2) || !Intrinsics.areEqual(value.searchFields, emptyList<String>())) {
            output.encodeSerializableElement(this.descriptor, 2, saveLocalVars[2]!!, value.searchFields)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 3) || !Intrinsics.areEqual(value.findUserQueries, emptyList<FindUserQuery>())) {
            output.encodeSerializableElement(this.descriptor, 3, saveLocalVars[3]!!, value.findUserQueries)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 4) || value.findUserQueryOperator != 0) {
            output.encodeIntElement(this.descriptor, 4, value.findUserQueryOperator)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 5) || !value.excludeSensitiveFields) {
            output.encodeBooleanElement(this.descriptor, 5, value.excludeSensitiveFields)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 6) || !Intrinsics.areEqual(value.includedFields, emptyList<String>())) {
            output.encodeSerializableElement(this.descriptor, 6, saveLocalVars[6]!!, value.includedFields)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 7) || value.includeHiddenUsers) {
            output.encodeBooleanElement(this.descriptor, 7, value.includeHiddenUsers)
        }

        // sortBys is skipped only when it equals a one-element list holding a fresh
        // FindUserQuerySortBy, so whether an unchanged default is omitted depends on how
        // FindUserQuerySortBy defines equals.
        if (output.shouldEncodeElementDefault(this.descriptor, 8) || !Intrinsics.areEqual(value.sortBys, listOf(FindUserQuerySortBy()))) {
            output.encodeSerializableElement(this.descriptor, 8, saveLocalVars[8]!!, value.sortBys)
        }

        // groupGuid goes through the nullable path because it may be null; when defaults are
        // forced, a null value is written as an explicit null.
        if (output.shouldEncodeElementDefault(this.descriptor, 9) || value.groupGuid != null) {
            output.encodeNullableSerializableElement(this.descriptor, 9, StringSerializer, value.groupGuid)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 10) || value.skip != 0) {
            output.encodeIntElement(this.descriptor, 10, value.skip)
        }

        if (output.shouldEncodeElementDefault(this.descriptor, 11) || value.take != 0) {
            output.encodeIntElement(this.descriptor, 11, value.take)
        }

        // endStructure must follow the last element write to close the structure opened by
        // beginStructure.
        output.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them until decodeElementIndex returns
     * -1. Each element sets bit (1 shl index) in bitMask. For example, input holding only skip and
     * take yields 1024 or 2048 = 3072, so the result keeps every default except those two values.
     * An index outside 0 to 11 raises UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): SearchForUsersPagedRequest {
        val serialDesc = this.descriptor
        val input = decoder.beginStructure(serialDesc)
        val saveLocalVars = SearchForUsersPagedRequest.serializers
        // These locals are placeholders. Their starting values never reach the result, because
        // when a bit is unset the value comes from the no-argument constructor or from the else
        // branches below.
        var includeActive = false
        var bitMask = 0
        var searchString: String? = null
        var searchFields: List<String>? = null
        var findUserQueries: List<FindUserQuery>? = null
        var findUserQueryOperator = 0
        var excludeSensitiveFields = false
        var includedFields: List<String>? = null
        var includeHiddenUsers = false
        var sortBys: List<FindUserQuerySortBy>? = null
        var groupGuid: String? = null
        var skip = 0
        var take = 0
        var loopThrough = true
        while (loopThrough) {
            val index = input.decodeElementIndex(this.descriptor)
            when (index) {
                -1 -> loopThrough = false
                0 -> {
                    includeActive = input.decodeBooleanElement(this.descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    searchString = input.decodeStringElement(this.descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    // Any list decoded so far is passed back as the previous value. The cast is
                    // unchecked and relies on saveLocalVars[2] producing a list of strings.
                    searchFields = input.decodeSerializableElement(this.descriptor, 2,
                            saveLocalVars[2]!!, searchFields) as List<String>
                    bitMask = bitMask or 4
                }
                3 -> {
                    findUserQueries = input.decodeSerializableElement(this.descriptor, 3,
                            saveLocalVars[3]!!, findUserQueries) as List<FindUserQuery>
                    bitMask = bitMask or 8
                }
                4 -> {
                    findUserQueryOperator = input.decodeIntElement(this.descriptor, 4)
                    bitMask = bitMask or 16
                }
                5 -> {
                    excludeSensitiveFields = input.decodeBooleanElement(this.descriptor, 5)
                    bitMask = bitMask or 32
                }
                6 -> {
                    includedFields = input.decodeSerializableElement(this.descriptor, 6,
                            saveLocalVars[6]!!, includedFields) as List<String>
                    bitMask = bitMask or 64
                }
                7 -> {
                    includeHiddenUsers = input.decodeBooleanElement(this.descriptor, 7)
                    bitMask = bitMask or 128
                }
                8 -> {
                    sortBys = input.decodeSerializableElement(this.descriptor, 8,
                            saveLocalVars[8]!!, sortBys) as List<FindUserQuerySortBy>
                    bitMask = bitMask or 256
                }
                9 -> {
                    groupGuid = input.decodeNullableSerializableElement(this.descriptor, 9,
                            StringSerializer, groupGuid)
                    bitMask = bitMask or 512
                }
                10 -> {
                    skip = input.decodeIntElement(this.descriptor, 10)
                    bitMask = bitMask or 1024
                }
                11 -> {
                    take = input.decodeIntElement(this.descriptor, 11)
                    bitMask = bitMask or 2048
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure is called only after the loop has seen -1, closing this structure before
        // the result is built.
        input.endStructure(this.descriptor)
        // Starting from the no-argument constructor gives every unseen list and string property
        // its class default.
        val objectAll = SearchForUsersPagedRequest()
        // The fallback literals in these branches repeat the constructor defaults (true, 0, true,
        // false, 0, 0 for indexes 0, 4, 5, 7, 10, 11) and must change together with them.
        objectAll.includeActive = if (bitMask and 1 != 0) {
            includeActive
        } else {
            true
        }
        if (bitMask and 2 != 0) {
            // The cast holds because bit 2 is set only after decodeStringElement has returned a
            // string.
            objectAll.searchString = searchString as String
        }

        if (bitMask and 4 != 0) {
            objectAll.searchFields = searchFields as List<String>
        }

        if (bitMask and 8 != 0) {
            objectAll.findUserQueries = findUserQueries as List<FindUserQuery>
        }

        objectAll.findUserQueryOperator = if (bitMask and 16 != 0) {
            findUserQueryOperator
        } else {
            0
        }
        objectAll.excludeSensitiveFields = if (bitMask and 32 != 0) {
            excludeSensitiveFields
        } else {
            true
        }
        if (bitMask and 64 != 0) {
            objectAll.includedFields = includedFields as List<String>
        }

        objectAll.includeHiddenUsers = if (bitMask and 128 != 0) {
            includeHiddenUsers
        } else {
            false
        }
        if (bitMask and 256 != 0) {
            objectAll.sortBys = sortBys as List<FindUserQuerySortBy>
        }

        // A decoded explicit null is assigned as it is, which matches the null default.
        if (bitMask and 512 != 0) {
            objectAll.groupGuid = groupGuid
        }

        objectAll.skip = if (bitMask and 1024 != 0) {
            skip
        } else {
            0
        }
        objectAll.take = if (bitMask and 2048 != 0) {
            take
        } else {
            0
        }
        return objectAll
    }

    /**
     * Element serializers in descriptor index order, with groupGuid wrapped as nullable to match
     * its String? type. The plugin descriptor derives each element's descriptor from this array,
     * so its order must follow the addElement calls.
     */
    override fun childSerializers() : Array<KSerializer<*>> {
        val saveLocalVars = SearchForUsersPagedRequest.serializers
        return arrayOf(
                BooleanSerializer,
                StringSerializer,
                saveLocalVars[2]!!,
                saveLocalVars[3]!!,
                IntSerializer,
                BooleanSerializer,
                saveLocalVars[6]!!,
                BooleanSerializer,
                saveLocalVars[8]!!,
                StringSerializer.nullable,
                IntSerializer,
                IntSerializer
        )
    }

    /**
     * Empty because SearchForUsersPagedRequest has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
