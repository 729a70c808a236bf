/*
 * Converts SearchForOrgUnitPagedRequest to and from kotlinx.serialization formats through six
 * fixed element indexes. The init block builds the descriptor, and its element order sets the
 * index that serialize, deserialize and childSerializers each use for a property, so all four must
 * change together. Serialization leaves out elements still at their defaults unless the format
 * asks for them. Deserialization records which elements arrived in a bitmask and fills the rest
 * with the same defaults. The list serializers for indexes 1 to 3 come from
 * SearchForOrgUnitPagedRequest.childSerializers, looked up by the same positions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import app.context.SharedUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Deserialize and Serialize instances of SearchForOrgUnitPagedRequest
@Suppress("UNCHECKED_CAST")
object SearchForOrgUnitPagedRequestSerializer : GeneratedSerializer<SearchForOrgUnitPagedRequest> {
    override val descriptor: SerialDescriptor

    init {
        // Every element is added as optional (true), so input may leave any of them out; the count
        // 6 must equal the number of addElement calls.
        val descriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.SearchForOrgUnitPagedRequest", this, 6)
        descriptor.addElement("searchString", true)
        descriptor.addElement("fields", true)
        descriptor.addElement("excludeOrgGuids", true)
        descriptor.addElement("orgUnitGuids", true)
        descriptor.addElement("skip", true)
        descriptor.addElement("take", true)
        this.descriptor = descriptor
    }

    /**
     * On serialization, encode in field order, skipping default values unless the format asks for them.
     */
    override fun serialize(encoder: Encoder, value: SearchForOrgUnitPagedRequest) {
        val desc = descriptor
        val struct = encoder.beginStructure(desc)
        // Each element's default test here must agree with the fallback in deserialize: null for
        // the three nullable elements, an empty list for fields and 0 for skip and take.
        if (struct.shouldEncodeElementDefault(desc, 0) || value.searchString != null)
            struct.encodeNullableSerializableElement(desc, 0, String.serializer(), value.searchString)
        // Indexes 1 to 3 are cast without checks to list-of-string serializers; index 0 uses the
        // String serializer directly.
        val childSerializers = SearchForOrgUnitPagedRequest.childSerializers
        if (struct.shouldEncodeElementDefault(desc, 1) || value.fields != emptyList<String>())
            struct.encodeSerializableElement(desc, 1, childSerializers[1] as KSerializer<List<String>>, value.fields)
        if (struct.shouldEncodeElementDefault(desc, 2) || value.excludeOrgGuids != null)
            struct.encodeNullableSerializableElement(desc, 2, childSerializers[2] as KSerializer<List<String>>, value.excludeOrgGuids)
        if (struct.shouldEncodeElementDefault(desc, 3) || value.orgUnitGuids != null)
            struct.encodeNullableSerializableElement(desc, 3, childSerializers[3] as KSerializer<List<String>>, value.orgUnitGuids)
        // For example, skip 0 and take 20 in a format that omits defaults writes only take, and
        // decoding that input restores skip as 0.
        if (struct.shouldEncodeElementDefault(desc, 4) || value.skip != 0)
            struct.encodeIntElement(desc, 4, value.skip)
        if (struct.shouldEncodeElementDefault(desc, 5) || value.take != 0)
            struct.encodeIntElement(desc, 5, value.take)
        struct.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): SearchForOrgUnitPagedRequest {
        var index: Int
        val desc = descriptor
        val struct = decoder.beginStructure(desc)
        val childSerializers = SearchForOrgUnitPagedRequest.childSerializers
        var searchString: String? = null
        var fields: List<String>? = null
        var excludeOrgGuids: List<String>? = null
        var orgUnitGuids: List<String>? = null
        // These are only placeholders; the value returned for each element is chosen from the
        // bitmask after the loop.
        var skip = 0
        var take = 0
        // Each bit marks an element that was present in the input
        var i = 0
        var decode = true
        while (decode) {
            // The decoder returns -1 when no elements are left, which ends the loop; any index
            // outside 0 to 5 throws UnknownFieldException.
            index = struct.decodeElementIndex(desc)
            when (index) {
                0 -> {
                    // If the key repeats, the later value replaces the variable and sets the same
                    // bit again.
                    searchString = struct.decodeNullableSerializableElement(desc, 0, String.serializer(), searchString)
                    i = i or 1
                }
                1 -> {
                    fields = struct.decodeSerializableElement(desc, 1, childSerializers[1] as KSerializer<List<String>>, fields)
                    i = i or 2
                }
                2 -> {
                    excludeOrgGuids = struct.decodeNullableSerializableElement(desc, 2,
                        childSerializers[2] as KSerializer<List<String>>, excludeOrgGuids)
                    i = i or 4
                }
                3 -> {
                    orgUnitGuids = struct.decodeNullableSerializableElement(desc, 3, childSerializers[3] as KSerializer<List<String>>,
                        orgUnitGuids)
                    i = i or 8
                }
                4 -> {
                    skip = struct.decodeIntElement(desc, 4)
                    i = i or 16
                }
                5 -> {
                    take = struct.decodeIntElement(desc, 5)
                    i = i or 32
                }
                -1 -> decode = false
                else -> throw UnknownFieldException(index)
            }
        }
        struct.endStructure(desc)
        // Example: input with only fields and skip 10 gives i = 2 or 16 = 18, so searchString and
        // both GUID lists become null and take becomes 0; fields!! holds because bit 2 is set only
        // after fields is assigned.
        return SearchForOrgUnitPagedRequest(if ((i and 1) == 0) null else searchString,
            if ((i and 2) == 0) emptyList() else fields!!,
            if ((i and 4) == 0) null else excludeOrgGuids,
            if ((i and 8) == 0) null else orgUnitGuids,
            if ((i and 16) == 0) 0 else skip,
            if ((i and 32) == 0) 0 else take)
    }

    /**
     * Elements 0, 2 and 3 are wrapped as nullable to match their nullable encode and decode calls,
     * and the array order must follow the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = SearchForOrgUnitPagedRequest.childSerializers
        return arrayOf(SharedUtils.toNullableType(String.serializer()),
            childSerializers[1],
            SharedUtils.toNullableType(childSerializers[2]),
            SharedUtils.toNullableType(childSerializers[3]),
            Int.serializer(),
            Int.serializer())
    }

    /**
     * The request has no type parameters, so no serializers are supplied for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
