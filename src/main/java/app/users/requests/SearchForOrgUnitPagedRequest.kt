package app.users.requests

import kotlinx.serialization.Serializable

/**
 * Null filter lists default to null, so they stay distinct from empty lists.
 */
@Serializable
data class SearchForOrgUnitPagedRequest(
        var searchString: String? = null,
        var fields: List<String> = emptyList(),
        var excludeOrgGuids: List<String>? = null,
        var orgUnitGuids: List<String>? = null,
        var skip: Int = 0,
        var take: Int = 0
)
