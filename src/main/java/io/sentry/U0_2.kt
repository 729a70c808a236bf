/*
 * Keeps two untyped slots, delegate and store, whose roles depend on how the object was built:
 * options with a SecureRandom for sampling, a serializer factory with a per-class cache, or two
 * copy-on-write sets for the shared instance. applySpan lazily wraps text in a SpannableHolder
 * kept in delegate and attaches a span to it. invokeCached memoizes serializer lookups, first by
 * class and then by argument types. sample decides whether to sample a trace and a profile.
 * Methods cast the slots to the types they expect, so each must run only on an instance set up by
 * the matching constructor.
 */
package io.sentry

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import emoji.SpanHandler
import emoji.SpanListener
import emoji.SpanOptions
import emoji.SpannableHolder
import io.sentry.hints.i_2
import io.sentry.protocol.t_2
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.pow
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import sampling.SamplingRequest
import serialization.CacheBucket
import serialization.CacheKey
import serialization.CacheProvider
import app.prereq.CardItemBinding
import app.prereq.Validator

open class U0_2() : SpanHandler, CacheProvider {
  @JvmField
  var delegate: Any? = null

  @JvmField
  var store: Any? = null

  constructor(
    delegate: Any?,
    store: Any?,
  ) : this() {
    this.delegate = delegate
    this.store = store
  }

  constructor(options: SentryOptions?) : this() {
    Validator.requireNonNull(options, "options are required")
    val random = SecureRandom()
    delegate = options
    store = random
  }

  /**
   * Pairs the serializer factory with an empty per-class cache, the layout invokeCached expects.
   */
  constructor(compute: (KClass<*>, List<KType>) -> KSerializer<*>?) : this() {
    delegate = compute
    store = ConcurrentHashMap<Class<*>, CacheBucket>()
  }

  override fun getSpannable(): Any? {
    return delegate as SpannableHolder?
  }

  override fun applySpan(text: CharSequence, start: Int, end: Int, opt: SpanOptions): Boolean {
    // Emoji already rendered by the system
    if (opt.flags and 4 > 0) return true
    // The text is wrapped only on first use, reusing it when it is already Spannable; later calls
    // add spans to the same holder.
    if ((delegate as SpannableHolder?) == null) {
      delegate = SpannableHolder(
        text as? Spannable ?: SpannableString(text)
      )
    }
    store as i_2
    val span = SpanListener(opt)
    (delegate as SpannableHolder).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return true
  }

  override fun invokeCached(
    kClass: KClass<*>,
    types: ArrayList<KType>,
  ): Result<KSerializer<*>?> {
    val cache = store as ConcurrentHashMap<Class<*>, CacheBucket>
    val javaClass = kClass.java
    // putIfAbsent returns any bucket another thread stored first, so concurrent callers for one
    // class share a single bucket.
    val bucket = cache[javaClass]
      ?: CacheBucket().let {
        cache.putIfAbsent(javaClass, it) ?: it
      }
    // Each argument type is wrapped so the list can act as a key within the class's bucket.
    val argKey = types.map(::CacheKey)
    val results = bucket.results
    val value = results[argKey]
      ?: runCatching {
        (delegate as (KClass<*>, List<KType>) -> KSerializer<*>?)
          .invoke(kClass, types)
      }.let {
        results.putIfAbsent(argKey, it) ?: it
      }
    return value
  }

  open fun addSdkPackage(s: String) {
    val sdkPackage = t_2(s, "7.5.0")
    (store as CopyOnWriteArraySet<t_2>).add(sdkPackage)
  }

  open fun sample(request: SamplingRequest): CardItemBinding {
    val tx = request.context as A1_2
    val t = tx.e
    // A non-null value from the context's e field is returned as is, ahead of every sampler.
    if (t != null) return t

    val options = delegate as SentryOptions

    // A profiles sampler's rate, when it gives one, wins over the fixed rate.
    val profilesSampleRate = options.profilesSampler?.sample(request) ?: options.profilesSampleRate
    val sampler = store as SecureRandom
    // Draws fall in [0, 1), so a rate of 0.25 samples only when the draw is at most 0.25; a null
    // rate never samples profiles.
    val shouldSample = profilesSampleRate != null &&
        !(profilesSampleRate < sampler.nextDouble())

    // A traces sampler's rate, when it gives one, decides before any inherited decision.
    val samplerRate = options.tracesSampler?.sample(request)
    if (samplerRate != null) {
      // The traces sampler's rate gets its own draw, and the profile decision from above is passed
      // along unchanged.
      return CardItemBinding(!(samplerRate < sampler.nextDouble()), samplerRate, shouldSample, profilesSampleRate)
    }

    // Use a decision inherited from the transaction, if available
    val c = tx.n
    if (c != null) return c

    val tracesSampleRate = options.tracesSampleRate
    val enableTracing = options.enableTracing
    // With no fixed rate, enableTracing set to true samples at 1.0; otherwise no rate applies.
    val tracingDefault = if (enableTracing == true) 1.0 else null
    val tracesRate = tracesSampleRate ?: tracingDefault

    // Adjust the resulting rate based on backpressure
    val downsampleFactor = 2.0.pow(options.backpressureMonitor.a())
    // Each step of the exponent halves the rate: an exponent of 2 gives a factor of 4, turning 0.5
    // into 0.125.
    val tracesSamplingRate = if (tracesRate == null) null else tracesRate / downsampleFactor

    if (tracesSamplingRate != null) {
      return CardItemBinding(
        !(tracesSamplingRate < sampler.nextDouble()),
        tracesSamplingRate,
        shouldSample,
        profilesSampleRate,
      )
    }
    // With no rate from any source, neither the trace nor the profile is sampled.
    return CardItemBinding(false, null, false, null)
  }

  companion object {
    @Volatile
    @JvmField
    var instance: U0_2? = null

    @JvmStatic
    fun getInstance(): U0_2 {
      // Double-checked locking: the volatile field lets the unlocked check see a fully built
      // instance, and the second check stops two threads from both creating one.
      if (instance == null) {
        synchronized(U0_2::class.java) {
          if (instance == null) {
            val storage = U0_2()
            // Both slots become copy-on-write sets, the form addSdkPackage expects of store.
            storage.delegate = CopyOnWriteArraySet<Any>()
            storage.store = CopyOnWriteArraySet<Any>()
            instance = storage
          }
        }
      }
      return instance!!
    }
  }
}
