package io.sentry.config

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.copyTo
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

/**
 * The program's merged helper: view lookup for the bindings, navigation, date and duration
 * texts, the HTTP client factory and a limited channel copy.
 */
object a_2 {

    /** Finds the first view with [id] among the children of [rootView] (not the root itself). */
    @JvmStatic
    fun <T : View> U(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }

    /** The NavController of the NavHostFragment that holds [fragment]. */
    @JvmStatic
    fun V(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** The date (and, with [withTime], the time) of [instant] in the device's zone and format. */
    @JvmStatic
    fun X(instant: Instant, context: Context, withTime: Boolean): String {
        val date = Date(instant.toEpochMilliseconds())
        val text = android.text.format.DateFormat.getDateFormat(context).format(date)
        return if (withTime) text + " " + android.text.format.DateFormat.getTimeFormat(context).format(date) else text
    }

    /** The month name of [dateTime]: in full, or abbreviated with [short]. */
    @JvmStatic
    fun Y(dateTime: LocalDateTime, context: Context, short: Boolean): String =
        dateTime.toJavaLocalDateTime().month.getDisplayName(
            if (short) TextStyle.SHORT else TextStyle.FULL, locale(context)
        )

    /** [instant] as a date-time in the device's zone. */
    @JvmStatic
    fun q0(instant: Instant): LocalDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

    /** [instant] as a medium date ("Jan 5, 2024"), as posts, comments and expiry dates show it. */
    @JvmStatic
    fun m0(instant: Instant, context: Context): String =
        android.text.format.DateFormat.getMediumDateFormat(context).format(Date(instant.toEpochMilliseconds()))

    /** A birthday: month and day only, without the year. */
    @JvmStatic
    fun p0(instant: Instant, context: Context): String? {
        val date = q0(instant).toJavaLocalDateTime()
        return date.month.getDisplayName(TextStyle.FULL, locale(context)) + " " + date.dayOfMonth
    }

    /** A full date, such as a hire date. */
    @JvmStatic
    fun W(instant: Instant, context: Context): String? =
        android.text.format.DateFormat.getLongDateFormat(context).format(Date(instant.toEpochMilliseconds()))

    /** A video's length in milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun a0(durationMs: Long): String {
        val total = durationMs / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** A new Ktor client set up by [block], with the engine found on the class path. */
    @JvmStatic
    fun G(block: Function1<HttpClientConfig<*>, Unit>): HttpClient = HttpClient(block)

    /** Copies at most [limit] bytes from [source] to [destination]; returns how many were copied. */
    @JvmStatic
    suspend fun M(source: ByteReadChannel, destination: ByteWriteChannel, limit: Long): Long =
        source.copyTo(destination, limit)

    private fun locale(context: Context): Locale = context.resources.configuration.locales[0]
}
