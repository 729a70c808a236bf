/*
 * Splits an instant into calendar fields read in GMT, with day and month codes looked up through
 * CalendarMaps.mapping.
 */
package app.time

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeFields {
    val gmtZone = TimeZone.getTimeZone("GMT")

    fun toFields(millis: Long?): TimeParts {
        val calendar = Calendar.getInstance(gmtZone, Locale.ROOT)
        // Null millis keeps the calendar at the current time.
        millis?.let { calendar.timeInMillis = it }
        // GMT has no zone or daylight offset, so this is 0 and rawMillis equals the calendar time.
        val offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
        return TimeParts(
            second = calendar.get(Calendar.SECOND),
            minute = calendar.get(Calendar.MINUTE),
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
            dayCode = CalendarMaps.mapping(7)[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7],
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
            monthCode = CalendarMaps.mapping(12)[calendar.get(Calendar.MONTH)],
            year = calendar.get(Calendar.YEAR),
            rawMillis = calendar.timeInMillis + offset,
        )
    }
}
