/*
 * Describes a time window with an optional limit and group filter. By default the window starts at
 * the clock reading taken at construction and ends one quarter later in UTC, with each date coming
 * from its own clock reading.
 */
package app.http.requests

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.serialization.Serializable

@Serializable(with = GetUpcomingMilestonesRequestSerializer::class)
data class GetUpcomingMilestonesRequest(
    val startDate: Instant = Clock.System.now(),
    val endDate: Instant = Clock.System.now().plus(DateTimeUnit.QUARTER, TimeZone.UTC),
    val limit: Int? = null,
    val groupGuid: String? = null
) {
    /**
     * Takes only limit; groupGuid stays null and both dates are computed as in the primary
     * defaults.
     */
    constructor(limit: Int?) : this(Clock.System.now(), Clock.System.now().plus(DateTimeUnit.QUARTER, TimeZone.UTC), limit)
}
