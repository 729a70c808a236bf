/*
 * Holds the options for an award query: date bounds, a date range, optional flags, a sort field
 * and order, and skip/take paging values. Null, emptyList(), "Title" and "Ascending" are the
 * defaults that its serializer leaves out when encoding and restores when decoding.
 */
package app.http.requests

import app.model.DateRange
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable(with = GetAwardsForCurrentUserRequestSerializer::class)
data class GetAwardsForCurrentUserRequest(
    var fields: List<String> = emptyList(),
    var fromAwardDate: Instant? = null,
    var toAwardDate: Instant? = null,
    var expirationDateRange: DateRange? = null,
    var fromRedeemDate: Instant? = null,
    var isDeleted: Boolean? = null,
    var isExpired: Boolean? = null,
    var hasOrder: Boolean? = null,
    var sortField: String = "Title",
    var sortOrder: String = "Ascending",
    var includeHidden: Boolean? = null,
    var skip: Int? = null,
    var take: Int? = null
)
