/*
 * A grab bag of stateless helpers. They read JWT claims and judge token expiry with a clock-skew
 * buffer, add month- and time-based units to kotlinx-datetime instants, and look up serializers
 * for a KType. Others run coroutine, channel and socket work, compute the next run time of
 * scheduled work with backoff and flex intervals, and parse SVG path data into PathSegment arrays
 * and an android Path. The rest read and delete files, log, edit preferences DataStores and check
 * arguments. The few shared paths are getJwtClaim under the claim getters, parseSvgSegments and
 * copyFloatArray under createPath, toNullableType under toJavaType, getAppContext under the
 * context aliases, and collect under the DataStore helpers. The suppression lets the file call
 * internal members such as findCachedSerializer, kclass and multiplyAndDivide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.context

import android.content.Context
import android.graphics.Path
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.SendChannel as ProducerImpl
import kotlinx.coroutines.channels.ProducerScope
import androidx.datastore.preferences.core.Preferences
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.parametrizedSerializerOrNull
import androidx.navigation.Navigation
import kotlinx.serialization.internal.kclass
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder2
import io.ktor.util.StringValues as EntrySource
import kotlinx.datetime.internal.multiplyAndDivide
import androidx.navigation.NavController
import io.ktor.http.takeFrom
import io.ktor.network.sockets.InetSocketAddress as NetAddress
import io.ktor.network.sockets.assignOptions
import io.ktor.network.sockets.SocketImpl as SocketConnection
import io.ktor.network.sockets.SocketOptions.TCPClientSocketOptions as SocketOptions
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import io.sentry.ObjectWriter as ImageRowBinding
import kotlin.reflect.KType
import kotlinx.serialization.modules.SerializersModule as TypeRoot
import io.ktor.network.selector.SelectorManager as SelectorHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.findCachedSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.findParametrizedCachedSerializer
import app.svg.PathSegment
import kotlinx.datetime.Instant as DateTime
import kotlinx.datetime.DateTimeUnit.MonthBased as MonthBasedUnit
import kotlinx.datetime.DateTimeUnit.TimeBased as TimeBasedUnit
import kotlinx.datetime.TimeZone as ZoneHolder
import app.transitions.SharedElementTransition
import com.auth0.android.jwt.JWT
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.sentry.SentryBaseEvent
import io.sentry.ILogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.time.DateTimeException
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.math.floor
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.datetime.DateTimeArithmeticException
import kotlinx.serialization.serializersForParameters

/**
 * The extension functions are members of this object, so callers need SharedUtils in scope as a
 * receiver, for example through with(SharedUtils), to use them.
 */
object SharedUtils {

/**
 * Throws a plain Throwable from getJwtClaim when the token has no string UserGuid claim.
 */
fun getUserGuid(jwt: String): String = getJwtClaim(jwt, "UserGuid")

/**
 * Missing exp or iat claims count as valid. The token counts as expired only when its expiry lies
 * more than DATE_VALIDATION_BUFFER behind now, or its issue time lies more than that buffer ahead
 * of now.
 */
fun isJwtExpired(jwt: String): Boolean {
    val jwtObject = JWT(jwt)

    // Truncates the current time to whole seconds, the precision of JWT claims; for example 1 700
    // 000 123 456 ms becomes 1 700 000 123 000.
    val localBufferTime = (floor((Date().time / 1000L).toDouble()) * 1000.0).toLong()
    val futureTime = Date(localBufferTime + DATE_VALIDATION_BUFFER)
    val pastTime = Date(localBufferTime - DATE_VALIDATION_BUFFER)
    val expiresAt = jwtObject.expiresAt
    // With exp 5 s ago, pastTime (now minus 10 s) is not after exp, so the token is valid; with
    // exp 11 s ago it is after, so the token is expired.
    val isValidExpires = expiresAt == null || !pastTime.after(expiresAt)
    val issuedAt = jwtObject.issuedAt
    val isValidIssuedAt = issuedAt == null || !futureTime.before(issuedAt)

    return !isValidExpires || !isValidIssuedAt
}

/**
 * Only 2xx codes pass; 1xx and 3xx, redirects included, count as unsuccessful.
 */
fun isSuccessful(status: HttpStatusCode): Boolean {
    return status.value in 200..299
}

/**
 * isWhitespace leaves out non-breaking spaces such as U+00A0; isSpaceChar adds them and every
 * other Unicode space separator.
 */
fun Char.isWhitespaceChar() = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Moves the instant into the given zone, adds amount times the unit's month count on the calendar,
 * and converts back, so month lengths and zone offsets are respected.
 */
fun DateTime.plusMonthBased(
    amount: Long,
    unit: MonthBasedUnit,
    zone: ZoneHolder,
): DateTime {
    try {
        val time =
            try {
                // value is the wrapped java.time.Instant; an instant outside the zone's date range
                // fails here.
                value.atZone(zone.zoneId)
            } catch (e: DateTimeException) {
                // DateTimeArithmeticException is not a java DateTimeException, so the outer catch
                // passes this one on unchanged.
                throw DateTimeArithmeticException(e)
            }
        // multiplyExact throws ArithmeticException instead of wrapping around, for example when
        // amount is Long.MAX_VALUE and the unit is a quarter.
        val instant = time.plusMonths(Math.multiplyExact(amount, unit.months.toLong())).toInstant()
        return DateTime(instant)
    } catch (e: Exception) {
        // Only date-time and arithmetic failures are rewrapped with the descriptive message; any
        // other exception propagates as it is.
        if (e !is DateTimeException && e !is ArithmeticException) {
            throw e
        }
        throw DateTimeArithmeticException(
            "Instant $this cannot be represented as local date when adding $amount $unit to it",
            e,
        )
    }
}

fun DateTime.plusTimeBased(
    amount: Long,
    unit: TimeBasedUnit,
): DateTime =
    try {
        // Splits amount times the unit's nanoseconds into whole seconds q and leftover nanos r
        // without overflowing the product; 3 units of 1.5 s (1 500 000 000 ns) give q = 4, r = 500
        // 000 000.
        val secondsAndNanos = multiplyAndDivide(amount, unit.nanoseconds, 1_000_000_000L)
        DateTime(value.plusSeconds(secondsAndNanos.q).plusNanos(secondsAndNanos.r))
    } catch (e: Exception) {
        if (e !is DateTimeException && e !is ArithmeticException) {
            throw e
        }
        // an overflowing result is clamped to the representable bounds
        if (amount > 0L) DateTime.MAX else DateTime.MIN
    }

/**
 * Adds three of the unit, so MONTH moves a quarter ahead and YEAR three years.
 */
fun DateTime.plusThreeUnits(
    unit: MonthBasedUnit,
    zone: ZoneHolder,
): DateTime = plusMonthBased(3, unit, zone)

@Throws(IOException::class)
fun readFileText(file: File?): String? {
    // Returns null for a null, missing, unreadable or non-regular file, such as a directory; an
    // empty file gives "".
    if (file != null && file.exists() && file.isFile && file.canRead()) {
        val builder = StringBuilder()
        BufferedReader(FileReader(file)).use { reader ->
            val firstLine = reader.readLine()
            if (firstLine != null) {
                builder.append(firstLine)
            }
            // A "\n" goes before each later line, so the result has no trailing newline and "\r\n"
            // endings become "\n".
            while (true) {
                val line = reader.readLine() ?: break
                builder.append("\n")
                builder.append(line)
            }
        }
        return builder.toString()
    }
    return null
}

@Throws(IOException::class)
fun SentryBaseEvent.serialize(writer: ImageRowBinding, logger: ILogger) {
    if (eventId != null) {
        writer.name("event_id")
        writer.value(logger, eventId)
    }
    // contexts is always written, even when it holds nothing.
    writer.name("contexts")
    writer.value(logger, contexts)
    if (sdk != null) {
        writer.name("sdk")
        writer.value(logger, sdk)
    }
    if (request != null) {
        writer.name("request")
        writer.value(logger, request)
    }
    // tags, breadcrumbs and extras are left out when null or empty; the other optional fields are
    // left out only when null.
    if (!tags.isNullOrEmpty()) {
        writer.name("tags")
        writer.value(logger, tags)
    }
    if (release != null) {
        writer.name("release")
        // Plain strings use the single-argument value; structured fields pass the logger so their
        // own serialization can report problems.
        writer.value(release)
    }
    if (environment != null) {
        writer.name("environment")
        writer.value(environment)
    }
    if (platform != null) {
        writer.name("platform")
        writer.value(platform)
    }
    if (user != null) {
        writer.name("user")
        writer.value(logger, user)
    }
    if (serverName != null) {
        writer.name("server_name")
        writer.value(serverName)
    }
    if (dist != null) {
        writer.name("dist")
        writer.value(dist)
    }
    if (!breadcrumbs.isNullOrEmpty()) {
        writer.name("breadcrumbs")
        writer.value(logger, breadcrumbs)
    }
    if (debugMeta != null) {
        writer.name("debug_meta")
        writer.value(logger, debugMeta)
    }
    if (!extras.isNullOrEmpty()) {
        // The extras map goes out under the singular key "extra".
        writer.name("extra")
        writer.value(logger, extras)
    }
}

/** Looks the serializer for [type] up in the caches first, then builds one from its type arguments. */
public fun toJavaType(
    module: TypeRoot,
    type: KType,
    failOnMissing: Boolean,
): KSerializer<*>? {
    // The classifier must be a KClass; nullability and type arguments are read from the KType
    // separately.
    val javaType = type.kclass()
    val isMarkedNullable = type.isMarkedNullable
    val projections =
        type.arguments.map {
            // A star projection has no type, so requireNotNull throws IllegalArgumentException for
            // it.
            requireNotNull(it.type) { "Star projections in type arguments are not allowed, but had ${it.type}" }
        }

    // The cache lookup gets the nullability flag itself; for generic types its Result is unwrapped
    // with getOrNull, so a failed lookup becomes null and the fallback runs.
    val namedBuilder = {
        if (projections.isEmpty()) {
            if (!isMarkedNullable) {
                findCachedSerializer(javaType, false)
            } else {
                findCachedSerializer(javaType, true)
            }
        } else {
            if (!isMarkedNullable) {
                findParametrizedCachedSerializer(javaType, projections, false)
            } else {
                findParametrizedCachedSerializer(javaType, projections, true)
            }.getOrNull()
        }
    }
    namedBuilder()?.let { return@toJavaType it }

    val fallbackBuilder = {
        when {
            // A non-generic type the caches don't know yields null whatever failOnMissing says,
            // since that flag only reaches serializersForParameters.
            projections.isEmpty() -> null
            else -> module.serializersForParameters(projections, failOnMissing)
                ?.let { javaType.parametrizedSerializerOrNull(it) { projections[0].classifier } }
        }
    }
    fallbackBuilder()?.let {
        // Only a fallback-built serializer needs wrapping here, because the cached one was already
        // looked up with the nullable flag.
        return@toJavaType if (isMarkedNullable) {
            it.toNullableType()
        } else {
            it
        }
    }
    return null
}

public fun <R, T> launchAndResume(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    try {
        // Creates the coroutine with receiver and completion, routes it through the context's
        // dispatcher via intercepted, and resuming with Unit starts the body.
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
    } catch (t: Throwable) {
        // A failure while starting is reported to completion and also rethrown, so both the
        // continuation and the direct caller see it.
        completion.resumeWith(Result.failure(t))

        throw t
    }
}

/**
 * Replaces the content of R.id.frameLayout with fragment, animating the first managed fragment's
 * view as the shared element, and puts the change on the back stack under the fragment's tag.
 */
fun setupSharedElementTransition(
    fragment: Fragment,
    fragmentManager: FragmentManager,
) {
    // Throws when the manager holds no fragments (IndexOutOfBoundsException) or when the first one
    // has no view yet (IllegalStateException from requireView).
    val currentView = (fragmentManager.fragments[0] as Fragment).requireView()

    val sharedTransitionName = "BottomSheetSharedTransition"
    val transition = fragmentManager.beginTransaction()
    // The enter transition has to be set on the incoming fragment before the transaction commits
    // to take effect.
    fragment.sharedElementEnterTransition = SharedElementTransition()

    currentView.transitionName = sharedTransitionName
    val targetName = currentView.transitionName
    val sourceName = ViewCompat.getTransitionName(currentView)
    if (sourceName == null) {
        throw IllegalArgumentException("Unique transitionNames are required for all sharedElements")
    }
    // Later additions must not reuse a source or target name within the same transaction.
    transition.addSharedElement(currentView, targetName)
    // Fragment shared-element transitions depend on reordering being allowed within the
    // transaction.
    transition.setReorderingAllowed(true)

    transition.replace(R.id.frameLayout, fragment, null)
    transition.addToBackStack(fragment.tag)
    // commit only schedules the transaction; it runs later on the main thread.
    transition.commit()
}

fun RequestBuilder2.openUrl(urlString: String) {
    // takeFrom parses the string and overwrites the builder's protocol, host, port, path and
    // parameters with its parts.
    url.takeFrom(urlString)
}

/**
 * Creates the list when null and appends only when no equal element exists; addUnique("a", null)
 * gives ["a"] and calling again keeps ["a"]. The caller must keep the returned list, since it may
 * be new.
 */
fun addUnique(value: Any?, list: ArrayList<Any?>?): ArrayList<Any?> {
    return (list ?: ArrayList()).apply {
        if (!contains(value)) {
            add(value)
        }
    }
}

/**
 * Depends on App.instance being set before the first call; it returns the application context,
 * which lives as long as the process.
 */
fun getAppContext(): Context = App.instance.applicationContext

public suspend fun awaitCloseProducer(t: ProducerScope<*>, onClose: () -> Any?) {
    // The coroutine's Job must be the ProducerScope itself, so this works only directly inside the
    // producer block, not in a child coroutine.
    check(coroutineContext[Job] === t) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Suspends until the channel is closed or cancelled; the finally runs onClose in both
        // cases, cancellation of this wait included. SendChannel.invokeOnClose allows one handler,
        // so a second registration throws IllegalStateException.
        suspendCancellableCoroutine<Unit> { continuation ->
            (t as ProducerImpl<*>).invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        onClose.invoke()
    }
}

fun calculateNextRunTime(
    periodic: Boolean,
    runAttempt: Int,
    backoffPolicy: Int,
    backoffDelay: Long,
    lastEnqueue: Long,
    flexCount: Int,
    flexInterval: Boolean,
    intervalMillis: Long,
    initialDelay: Long,
    flexMillis: Long,
    nextOverride: Long,
): Long {
    // Plain renames; the branches below use only lastEnqueue, nextOverride and the flags, counts
    // and durations named in them.
    val firstEnqueueTime = lastEnqueue
    val actualNextRunTime = nextOverride
    // Long.MAX_VALUE means no override, and an override only counts when flexInterval is true.
    val actualNextRunTimeWasSet = actualNextRunTime != Long.MAX_VALUE && flexInterval

    return when {
        // With flexCount non-zero, an override earlier than 15 minutes after the enqueue time
        // moves to that point; enqueue 1 000 000 and override 1 500 000 give 1 900 000.
        actualNextRunTimeWasSet ->
            // 900000 ms = 15 minutes
            if (flexCount != 0 && actualNextRunTime < firstEnqueueTime + 900000L) {
                firstEnqueueTime + 900000L
            } else {
                actualNextRunTime
            }
        // Policy 2 grows the delay linearly with the attempt count; any other value doubles it per
        // attempt.
        periodic -> {
            val delta =
                if (backoffPolicy == 2) {
                    // linear backoff
                    backoffDelay * runAttempt
                } else {
                    // scalb(x, n) is x times 2 to the n; a 30 000 ms delay gives 30 000 at attempt
                    // 1 and 120 000 at attempt 3, while linear backoff at attempt 3 gives 90 000.
                    Math.scalb(backoffDelay.toFloat(), runAttempt - 1).toLong()
                }
            // backoff is capped at 18000000 ms = 5 hours
            val calculatedNextRunTime = firstEnqueueTime + minOf(delta, 18000000L)

            calculatedNextRunTime
        }
        // The first run (flexCount 0) waits a full interval; later runs wait flexMillis.
        flexInterval -> {
            val calculatedNextRunTime =
                if (flexCount == 0) {
                    firstEnqueueTime + intervalMillis
                } else {
                    firstEnqueueTime + flexMillis
                }
            // On the first run the gap between initialDelay and flexMillis is added; enqueue 0,
            // interval 3 600 000, flex 900 000 and initialDelay 300 000 give 4 200 000.
            if (initialDelay != flexMillis && flexCount == 0) {
                calculatedNextRunTime + (flexMillis - initialDelay)
            } else {
                calculatedNextRunTime
            }
        }
        // -1 means never enqueued, and MAX_VALUE then stands for no run time; this branch is
        // reached only when neither periodic nor flexInterval holds.
        firstEnqueueTime == -1L -> Long.MAX_VALUE
        else -> {
            firstEnqueueTime + intervalMillis
        }
    }
}

public fun ByteReadChannel.cancelChannel() {
    // Pending and later operations on the channel then fail with this cause.
    cancel(CancellationException("Channel has been cancelled"))
}

public fun checkNullEntry(
    key: Any?,
    value: Any?,
) {
    // The key is checked first, so an entry where both are null is reported as a null key.
    if (key == null) {
        throw NullPointerException("null key in entry: null=$value")
    }
    if (value == null) {
        throw NullPointerException("null value in entry: $key=null")
    }
}

/** Checks that [value] is non-negative, and throws an [IllegalArgumentException] if negative. */
public fun checkNonNegative(
    value: Int,
    name: String,
) {
    // Zero passes; only values below zero fail.
    require(value >= 0) { "$name cannot be negative but was: $value" }
}

/** Checks that the [radix] is within the valid range for radix. */
public fun checkRadix(radix: Int) {
    // 36 is the ten digits plus the 26 Latin letters; the message prints the range as "2..36".
    require(radix in 2..36) {
        "radix $radix was not in valid range ${2..36}"
    }
}

/** Checks that the range from [from] to [to] lies within a collection of the given [size]. */
public fun checkRangeBounds(
    from: Int,
    to: Int,
    size: Int,
) {
    // to is exclusive, so to == size is allowed; size 5 accepts 2 to 5, while -1 to 3 or 0 to 6
    // throws IndexOutOfBoundsException.
    if (from < 0 || to > size) throw IndexOutOfBoundsException("fromIndex: $from, toIndex: $to, size: $size")
    // A reversed range such as 3 to 2 passes the bounds check but throws IllegalArgumentException
    // here.
    require(from <= to) { "fromIndex: $from > toIndex: $to" }
}

fun zipSort(
    e1: Comparable<Any>?,
    e2: Comparable<Any>?,
): Int {
    when {
        // The identity check also makes two nulls equal; otherwise null sorts before any value, so
        // (null, x) gives -1.
        e1 === e2 -> return 0
        e1 == null -> return -1
        e2 == null -> return 1
        else -> return e1.compareTo(e2)
    }
}

internal suspend fun SelectorHolder.connectSocket(
    address: NetAddress,
    socketOptions: SocketOptions,
): SocketConnection<*> {
    // Opens the channel through the selector's own provider so it can be registered with this
    // selector.
    val socket = provider.openSocketChannel()
    try {
        socket.assignOptions(socketOptions)
        // The selector can only register non-blocking channels, and options must be applied before
        // connecting.
        socket.configureBlocking(false)

        val connection = SocketConnection(socket, this, socketOptions)

        connection.connect(address.address)
        return connection
    } catch (cause: Throwable) {
        // Any failure, cancellation included, closes the channel before rethrowing, so a half-made
        // socket is not left open.
        socket.close()
        throw cause
    }
}

public suspend fun ByteReadChannel.awaitWithTimeout(
    destination: ByteWriteChannel,
    limit: Long,
): Long {
    // Copies at most limit bytes and suspends while the source has no data.
    val copied = copyTo(destination, limit)
    // A null cause marks a normal end; if copyTo throws, this line is skipped and destination
    // stays open.
    destination.close(null)
    return copied
}

/**
 * Returns a new array of length size holding the first min(size, this.size) elements with zeros
 * after; [1, 2, 3] gives [1, 2, 3, 0, 0] for size 5 and [1, 2] for size 2.
 */
public fun FloatArray.copyFloatArray(size: Int): FloatArray {
    if (size < 0) {
        throw IllegalArgumentException()
    }

    val initialized = this as FloatArray
    if (initialized.size < 0) {
        throw ArrayIndexOutOfBoundsException()
    }

    val n = kotlin.math.min(initialized.size, size)
    return FloatArray(size).also {
        System.arraycopy(
            initialized,
            0,
            it,
            0,
            n,
        )
    }
}

/**
 * Splits path data into chunks that each start at a command letter, then reads the chunk's numbers
 * into a PathSegment.
 */
fun String.parseSvgSegments(): Array<PathSegment> {
    val segments = mutableListOf<PathSegment>()
    var lastCmdIdx = 0
    // Scanning starts at index 1, so the first character is taken as the first command whatever it
    // is.
    var curIdx = 1

    while (curIdx < length) {
        // Advance to the next command letter; 'e' and 'E' belong to exponents
        while (curIdx < length) {
            val c = get(curIdx)
            // The product of the two differences is at most zero exactly when c lies between 'A'
            // and 'Z' (likewise for lowercase); e and E are left out because they appear in
            // exponents such as 1e-3.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                break
            }
            curIdx++
        }
        // Trims every character up to and including the space, so control characters around a
        // chunk go too.
        val cmdStr = substring(lastCmdIdx, curIdx).trim { it <= ' ' }
        // Chunks left empty, such as leading whitespace, produce no segment.
        if (cmdStr.isNotEmpty()) {
            val args =
                when {
                    // Close-path commands take no arguments, so any text after z or Z in the chunk
                    // is ignored.
                    cmdStr.first() == 'z' || cmdStr.first() == 'Z' -> floatArrayOf()
                    else ->
                        try {
                            // The chunk length bounds the number count, since each number uses at
                            // least one character; the unused tail is cut off at the end.
                            val params = FloatArray(cmdStr.length)
                            var i = 1 // Index of char in cmdStr
                            var at = 0 // Index where next param will be added

                            while (i < cmdStr.length) {
                                var isExponential = false
                                var hasDecimalPoint = false
                                var isNewNumber = false
                                var nextStartsHere = false
                                var cur = i
                                while (cur < cmdStr.length) {
                                    when (cmdStr[cur]) {
                                        ' ',
                                        ',',
                                        -> {
                                            isExponential = false
                                            isNewNumber = true
                                        }

                                        'E',
                                        'e',
                                        -> isExponential = true

                                        '-' -> {
                                            // A minus starts a new number unless it opens the
                                            // token or follows an exponent mark; "10-5" gives 10
                                            // and -5, but "1e-5" stays one number.
                                            if (cur != i && !isExponential) {
                                                isNewNumber = true
                                                nextStartsHere = true
                                            }
                                            isExponential = false
                                        }

                                        '.' -> {
                                            // A second decimal point starts a new number, so
                                            // "0.5.5" gives 0.5 and 0.5.
                                            if (!hasDecimalPoint) {
                                                hasDecimalPoint = true
                                            } else {
                                                isNewNumber = true
                                                nextStartsHere = true
                                            }
                                            isExponential = false
                                        }

                                        else -> isExponential = false
                                    }

                                    if (isNewNumber) {
                                        break
                                    }
                                    cur++
                                }
                                // Back-to-back separators, as in "1, 2", leave empty tokens, which
                                // are skipped.
                                if (i < cur) {
                                    params[at++] = cmdStr.substring(i, cur).toFloat()
                                }
                                // When the number ended at a minus or a point, that character
                                // starts the next token; a separator is stepped over.
                                i = if (nextStartsHere) cur else cur + 1
                            }
                            params.copyFloatArray(at)
                        } catch (e: NumberFormatException) {
                            // A malformed number is reported with the chunk text it came from.
                            throw RuntimeException("error in parsing \"$cmdStr\"", e)
                        }
                }
            segments.add(PathSegment(cmdStr[0], args))
        }

        // The next chunk starts at the command letter just found.
        lastCmdIdx = curIdx
        curIdx++
    }

    // A lone command letter at the very end is never reached by the loop; in "M1 1z" the z is
    // added here with no arguments.
    if (curIdx - lastCmdIdx == 1 && lastCmdIdx < length) {
        segments.add(PathSegment(get(lastCmdIdx), floatArrayOf()))
    }
    return segments.toTypedArray()
}

fun String.createPath(): Path {
    val path = Path()
    val segments = parseSvgSegments()
    // Only failures while applying segments get the whole string in their message; parse errors
    // from parseSvgSegments above propagate unwrapped.
    try {
        PathSegment.applyTo(segments, path)
    } catch (e: RuntimeException) {
        throw RuntimeException("Error in parsing $this", e)
    }

    return path
}

fun logDebug(
    tag: String,
    message: String,
    arg: Any?,
) {
    // On older Android versions isLoggable throws for tags over 23 characters, so tag plus the
    // prefix must stay within that.
    val t = "TRuntime.$tag"
    // Checking first skips the String.format work when debug logging is off for this tag.
    if (Log.isLoggable(t, Log.DEBUG)) {
        Log.d(t, String.format(message, arg))
    }
}

fun Array<PathSegment>.deepCopySegments(): Array<PathSegment> {
    // Each element is rebuilt through PathSegment's copy constructor, so the new array shares no
    // segment objects with this one.
    return Array(this.size) { i -> PathSegment(this[i]) }
}

fun File?.deleteRecursively(): Boolean {
    // A null or missing file counts as already deleted.
    if (this == null || !exists()) return true
    if (isFile) return delete()

    // When listFiles returns null, this returns true without deleting this entry.
    val files = listFiles() ?: return true
    for (file in files) {
        // Stops at the first failure and leaves the remaining entries in place.
        if (!file.deleteRecursively()) {
            return false
        }
    }
    return delete()
}

fun logError(
    tag: String,
    message: String,
    e: Exception,
) {
    val t = "TRuntime.$tag"
    // The same "TRuntime." prefix as logDebug, so both levels are controlled per tag in one place.
    if (Log.isLoggable(t, Log.ERROR)) {
        Log.e(t, message, e)
    }
}

suspend fun DataStore<Preferences>.collect(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { it.toMutablePreferences().apply { transform(this) } }

fun Char.equals(
    other: Char,
    ignoreCase: Boolean,
): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()

    // Compares uppercase forms, then their lowercase forms for characters whose uppercase forms
    // differ but lowercase agree; 'ı' and 'i' match because both uppercase to 'I'.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

fun View.findNavController(): NavController {
    // Throws IllegalStateException when neither this view nor any ancestor has a NavController
    // set.
    return Navigation.findNavController(this)
}

fun EntrySource.forEachEntry(action: (String, List<*>) -> Any?) {
    // Each key is passed once with the full list of its values.
    for ((key, value) in entries()) {
        action.invoke(key, value)
    }
}

fun getJwtClaim(
    jwt: String,
    claim: String,
): String {
    // A malformed token fails while parsing, before any claim is looked up.
    val jwtObject = JWT(jwt)
    val claimObject = jwtObject.getClaim(claim)

    // A claim that is missing or not a string throws a plain Throwable, which catch blocks for
    // Exception do not catch.
    if (claimObject.asString() == null) {
        throw Throwable("`$claim` was not found in JWT string.")
    }
    return claimObject.asString()!!
}

/**
 * Throws the same Throwable as getJwtClaim when the claim is absent.
 */
fun getCompanyIdentifier(jwt: String): String = getJwtClaim(jwt, "CompanyIdentifier")

public fun KSerializer<*>.toNullableType(): KSerializer<*> {
    // A serializer that is already nullable is returned as it is, so it is never wrapped twice.
    return when (descriptor.isNullable) {
        true -> this
        else -> {
            return NullableSerializer(this as KSerializer<Any>)
        }
    }
}

fun removeFromList(value: Any?, list: ArrayList<Any?>?): ArrayList<Any?>? {
    return if (list != null) {
        // Removes the first equal element from the passed list in place; ["a"] minus "a" gives
        // null.
        val returnList = list.apply { remove(value) }
        if (returnList.isEmpty()) null else returnList
    } else {
        null
    }
}

/**
 * Milliseconds: the 10-second tolerance isJwtExpired allows on both sides of now.
 */
const val DATE_VALIDATION_BUFFER = 10000

/**
 * These three aliases all return the same application context through getAppContext.
 */
fun appContext(): Context = getAppContext()

fun getContext(): Context = getAppContext()

fun context(): Context = getAppContext()

/** An access token is refreshed once [isJwtExpired] counts it expired. */
fun shouldRefreshToken(jwt: String): Boolean = isJwtExpired(jwt)

/** What a refresh request carries besides the refresh token: the access token, without a scheme. */
fun getTokenPayload(jwt: String): String = jwt.removePrefix("Bearer ")

/** The Authorization header value for an access token, as the HTTP client builds it. */
fun authHeader(jwt: String): String = "Bearer $jwt"

/**
 * True for any non-empty string, whitespace-only ones such as " " included.
 */
fun hasValue(value: String?): Boolean = !value.isNullOrEmpty()

/** The user GUID claim of the signed-in user's access token. */
fun guidOf(jwt: String): String = getUserGuid(jwt)

/**
 * The JVM name keeps this from clashing with the extension toNullableType, which compiles to the
 * same signature; a null serializer throws NullPointerException.
 */
@JvmName("nullableOf")
fun toNullableType(serializer: KSerializer<*>?): KSerializer<*> = serializer!!.toNullableType()

fun nullable(serializer: KSerializer<*>?): KSerializer<*> = toNullableType(serializer)

/** Edits a preferences DataStore in one transaction (its edit). */
suspend fun edit(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
    store.collect(transform)

/**
 * Same transaction as edit, through collect.
 */
suspend fun runFlowCollect(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
    store.collect(transform)
}
