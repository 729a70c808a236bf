/*
 * Paged org-unit search request: optional search text, a field list, org guids to exclude or
 * restrict to, and skip/take paging, serialized through SearchForOrgUnitPagedRequestSerializer.
 * The companion lists element serializers in constructor order and reuses one list-of-strings
 * serializer for the three list elements.
 */
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = SearchForOrgUnitPagedRequestSerializer::class)
data class SearchForOrgUnitPagedRequest(
        var searchString: String? = null,
        var fields: List<String> = emptyList(),
        var excludeOrgGuids: List<String>? = null,
        var orgUnitGuids: List<String>? = null,
        var skip: Int = 0,
        var take: Int = 0
) {
    companion object {
        private val strings = ListSerializer(String.serializer())

        /** Element serializers by index. */
        val childSerializers = arrayOf<KSerializer<*>>(String.serializer(), strings, strings, strings, Int.serializer(), Int.serializer())
    }
}
