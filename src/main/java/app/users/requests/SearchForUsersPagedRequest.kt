/*
 * Paged user search request that combines free-text search over chosen fields, FindUserQuery terms
 * joined by an integer operator, sensitive-field and hidden-user switches, included fields, sort
 * order, an optional group guid and skip/take paging. Every property has a default, so a
 * no-argument instance is complete, and sortBys starts with one default FindUserQuerySortBy.
 * SearchForUsersPagedRequestSerializer reads the companion's serializers array by element
 * position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class SearchForUsersPagedRequest(

        var includeActive: Boolean = true,
        var searchString: String = "",
        var searchFields: List<String> = listOf(),
        var findUserQueries: List<FindUserQuery> = listOf(),
        var findUserQueryOperator: Int = 0,
        var excludeSensitiveFields: Boolean = true,
        var includedFields: List<String> = listOf(),
        var includeHiddenUsers: Boolean = false,
        var sortBys: List<FindUserQuerySortBy> = listOf(FindUserQuerySortBy()),
        var groupGuid: String? = null,
        var skip: Int = 0,
        var take: Int = 0
) {
    /**
     * Only indexes 2, 3, 6 and 8 are filled, and the serializer reads exactly those with !!, so
     * they must stay non-null and keep these positions.
     */
    companion object {
        // Serializers of the list elements, by element index; null for the other elements
        @Suppress("UNCHECKED_CAST")
        val serializers = arrayOf<KSerializer<*>?>(
                null,
                null,
                ArrayListSerializer(StringSerializer),
                ArrayListSerializer(FindUserQuery.serializer()),
                null,
                null,
                ArrayListSerializer(StringSerializer),
                null,
                ArrayListSerializer(FindUserQuerySortBy.serializer()),
                null,
                null,
                null
        ) as Array<KSerializer<Any>?>
    }
}
