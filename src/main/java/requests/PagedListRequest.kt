/*
 * Describes a paged, sorted list query with field selection, serialized by kotlinx.serialization.
 * Subclass serializers reuse it: on decoding they pass a bitmask of the elements they read to the
 * secondary constructor, and on encoding they call writeSelf for elements 0-7 inside their own
 * structure. The defaults are sort by _id ascending, skip 0 and take 25. They appear in the
 * primary constructor, the bitmask constructor and writeSelf, so all three must change together.
 */
package requests

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * The parameter order fixes element indices 0-7, which writeSelf and the bitmask constructor
 * depend on.
 */
@Serializable
open class PagedListRequest(
    var includedFields: List<String> = emptyList(),
    val excludedFields: List<String> = emptyList(),
    var returnTotalCount: Boolean = false,
    var sortField: String = "_id",
    var sortDirection: String = "asc",
    var skip: Int = 0,
    var take: Int = 25,
    var skipPast: RequestSkipPast? = null
) {
    /** Takes the decoded paging elements 0-7; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, includedFields: List<String>?, excludedFields: List<String>?, returnTotalCount: Boolean,
        sortField: String?, sortDirection: String?, skip: Int, take: Int, skipPast: RequestSkipPast?
    ) : this(
        if (seen and 1 == 0) emptyList() else includedFields!!,
        if (seen and 2 == 0) emptyList() else excludedFields!!,
        if (seen and 4 == 0) false else returnTotalCount,
        if (seen and 8 == 0) "_id" else sortField!!,
        if (seen and 16 == 0) "asc" else sortDirection!!,
        if (seen and 32 == 0) 0 else skip,
        if (seen and 64 == 0) 25 else take,
        if (seen and 128 == 0) null else skipPast
    )

    companion object {
        // One serializer used for both string-list elements, 0 and 1.
        private val strings = ListSerializer(String.serializer())

        /**
         * Writes elements 0-7 of a subclass's structure, each one only when it differs from its
         * default or the format asks for defaults. The caller begins and ends the structure.
         */
        fun writeSelf(self: PagedListRequest, output: CompositeEncoder, desc: SerialDescriptor) {
            // Example: with includedFields = ["name"] and a format that omits defaults, element 0
            // is written. With an empty list it is skipped, and decoding falls back to emptyList()
            // because bit 1 stays clear.
            if (output.shouldEncodeElementDefault(desc, 0) || self.includedFields != emptyList<String>())
                output.encodeSerializableElement(desc, 0, strings, self.includedFields)
            if (output.shouldEncodeElementDefault(desc, 1) || self.excludedFields != emptyList<String>())
                output.encodeSerializableElement(desc, 1, strings, self.excludedFields)
            if (output.shouldEncodeElementDefault(desc, 2) || self.returnTotalCount)
                output.encodeBooleanElement(desc, 2, self.returnTotalCount)
            if (output.shouldEncodeElementDefault(desc, 3) || self.sortField != "_id")
                output.encodeStringElement(desc, 3, self.sortField)
            if (output.shouldEncodeElementDefault(desc, 4) || self.sortDirection != "asc")
                output.encodeStringElement(desc, 4, self.sortDirection)
            if (output.shouldEncodeElementDefault(desc, 5) || self.skip != 0)
                output.encodeIntElement(desc, 5, self.skip)
            if (output.shouldEncodeElementDefault(desc, 6) || self.take != 25)
                output.encodeIntElement(desc, 6, self.take)
            // A null skipPast is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 7) || self.skipPast != null)
                output.encodeNullableSerializableElement(desc, 7, RequestSkipPastSerializer, self.skipPast)
        }
    }
}
