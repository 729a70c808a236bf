package requests

import kotlinx.serialization.Serializable

/**
 * Defaults fetch the first 25 items by _id ascending, without a total count.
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
)
