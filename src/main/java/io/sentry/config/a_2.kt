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
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * The program's merged helper: view lookup for the bindings, navigation, date and duration
 * texts, the HTTP client factory, a limited channel copy and the serializers of generic types.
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

    /** [U] for a view a screen's layout must hold: a missing one fails with its resource name. */
    fun requireChild(rootView: View, id: Int): View =
        U(rootView, id) ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /** [U], [X] and [m0] under the names the adapters call them by. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = U(rootView, id)

    @JvmStatic
    fun formatDateRelative(instant: Instant, context: Context, withTime: Boolean): String = X(instant, context, withTime)

    @JvmStatic
    fun toDateFormat(instant: Instant, context: Context): String = m0(instant, context)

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

    /**
     * The serializers of [typeArguments] from [module]; with [failOnMissing] a missing one throws,
     * otherwise the result is null.
     */
    @JvmStatic
    fun k0(module: SerializersModule, typeArguments: List<KType>, failOnMissing: Boolean): List<KSerializer<Any?>>? =
        if (failOnMissing) typeArguments.map { module.serializer(it) }
        else typeArguments.map { module.serializerOrNull(it) ?: return null }

    /**
     * The serializer of [rootClass] with the given type argument [serializers]: the built-in
     * collections, pairs, triples and arrays, else the class's generated `serializer(...)`.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun f0(
        rootClass: KClass<Any>,
        serializers: List<KSerializer<Any?>>,
        elementClassifierIfArray: () -> KClassifier?,
    ): KSerializer<out Any>? = when (rootClass) {
        Collection::class, List::class, MutableList::class, ArrayList::class -> ListSerializer(serializers[0])
        HashSet::class, Set::class, MutableSet::class, LinkedHashSet::class -> SetSerializer(serializers[0])
        HashMap::class, Map::class, MutableMap::class, LinkedHashMap::class ->
            MapSerializer(serializers[0], serializers[1])
        Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
        Pair::class -> PairSerializer(serializers[0], serializers[1])
        Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
        else -> if (rootClass.java.isArray) {
            ArraySerializer(elementClassifierIfArray() as KClass<Any>, serializers[0])
        } else {
            generatedSerializer(rootClass.java, serializers)
        }
    }

    private fun generatedSerializer(type: Class<*>, serializers: List<KSerializer<Any?>>): KSerializer<out Any>? {
        val companion = try {
            type.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
        } catch (e: NoSuchFieldException) {
            return null
        }
        val parameterTypes = Array(serializers.size) { KSerializer::class.java }
        val method = try {
            companion.javaClass.getDeclaredMethod("serializer", *parameterTypes)
        } catch (e: NoSuchMethodException) {
            return null
        }
        return method.invoke(companion, *serializers.toTypedArray()) as KSerializer<out Any>?
    }
}
