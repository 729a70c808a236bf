/*
 * Pairs an optional start and end DateTime as one serializable range.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class DateRange (
    val startDate: DateTime?,
    val endDate: DateTime?
)
