/*
 * Keeps one class in several roles: each constructor fixes variant and fills primary and secondary
 * with the state that role needs. Each method then casts those two fields back to the types its
 * own constructor stored, so a method works only on an instance of its matching variant and
 * otherwise throws ClassCastException. Variant 0 reads tags from the database it holds, 2 picks
 * object constructors from a map of creators, 7 publishes values with a counter, 9 keeps a stack,
 * 10 computes a flag lazily and 11 caches computed results.
 */
package app.prereq

import access.AccessGranter
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import api.ApiClient
import app.ui.state.StateHolder
import auth.AuthService
import app.details.ChannelFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.reflect.TypeToken
import db.CopyUtils
import io.sentry.ILogger
import java.lang.reflect.AccessibleObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URI
import java.util.Collections
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.LinkedBlockingDeque
import mapping.HiltUtils
import pair.HeaderPair
import provider.ProviderLambda
import provider.SerializerHolder
import sql.SqlQuery

/**
 * The library roles that were merged into [ResourceHolder]: WorkManager's tag query on its
 * database (variant 0), Gson's constructor lookup (2), a coroutine state counter (7), Sentry's
 * request details, scope stack and lazy flag (8-10), and kotlinx.serialization's serializer
 * cache (11). They reach members internal or private to those libraries, whose own classes do
 * this work, so this file stays out of the build (README).
 */
public class LibraryHolders : ProviderLambda {
    /**
     * Which role this instance plays; it is set once per constructor, and here only toString reads
     * it.
     */
    @JvmField
    public val variant: Int

    /**
     * The role's state. Its type depends on variant (a URL for 8, a deque for 9, a HashMap for 2,
     * a database for 0), which is why every method casts it.
     */
    @JvmField
    public var primary: Any?

    @JvmField
    public var secondary: Any?

    public constructor(url: String?, headers: HashMap<*, *>?) {
        variant = 8
        Preconditions.requireNonNull(url, "url is required")
        try {
            // An invalid URI makes URI.create throw IllegalArgumentException. A scheme with no URL
            // handler makes toURL throw MalformedURLException, which is rethrown below as
            // IllegalArgumentException, so callers see one exception type either way.
            primary = URI.create(url!!).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        secondary = headers
    }

    public constructor(checker: io.sentry.android.core.j_2) {
        variant = 10
        // Null marks the flag as not yet computed, which is what cachedFlag checks.
        primary = null
        secondary = checker
    }

    public constructor(database: WorkDatabase_Impl) {
        variant = 0
        primary = database
        secondary = EntityAdapter(database, 6)
        StatementHolder(database, 20)
    }

    public constructor(logger: ILogger?, rootItem: io.sentry.w1_2?) {
        variant = 9
        // The deque is used as a stack: push adds at the head and peek reads the head, so rootItem
        // is the top until something else is pushed.
        val deque = LinkedBlockingDeque<io.sentry.w1_2?>()
        primary = deque
        Preconditions.requireNonNull(logger, "logger is required")
        secondary = logger
        deque.push(rootItem)
    }

    public constructor(creators: HashMap<*, *>) {
        variant = 2
        // constructorFor uses this to open no-argument constructors that are not accessible.
        secondary = AccessGranter.INSTANCE
        primary = creators
    }

    public constructor(compute: R4.l_2) {
        variant = 11
        primary = compute
        secondary = ConcurrentHashMap<Any, Any>()
    }

    public constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            7 -> {
                // The counter starts at Int.MIN_VALUE with no value. After the first publish it is
                // Int.MIN_VALUE + 1.
                val state = ChannelFactory.create(HeaderPair(Int.MIN_VALUE, null)) as app.details.W_2
                primary = state
                secondary = StateHolder(state, 2)
            }
            else -> {
                // Any other variant gets empty lists and uses no role method.
                primary = Collections.emptyList<Any>()
                secondary = Collections.emptyList<Any>()
            }
        }
    }

    /**
     * The cache is keyed by the type's Java class. A miss computes the result and wraps it in a
     * SerializerHolder, so a null result is cached too. putIfAbsent makes racing callers all
     * return the first stored entry, even if the computation ran more than once.
     */
    override fun lookup(type: X4.d_2): n5.a_2? {
        @Suppress("UNCHECKED_CAST")
        val cache = secondary as ConcurrentHashMap<Any, Any>
        val key = HiltUtils.javaClassOf(type)
        var entry: Any? = cache[key]
        if (entry == null) {
            entry = SerializerHolder((primary as R4.l_2).invoke(type) as n5.a_2?)
            val existing = cache.putIfAbsent(key, entry)
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as SerializerHolder).value
    }

    /**
     * Tries the type's no-argument constructor first, then a default for known collection and map
     * interfaces, and falls back to FallbackConstructor last.
     */
    public fun constructorFor(token: TypeToken<*>): AuthService {
        val creators = primary as HashMap<*, *>
        val type: Type = token.type
        if (creators[type] != null) {
            throw ClassCastException()
        }
        val rawType: Class<*> = token.rawType
        if (creators[rawType] != null) {
            throw ClassCastException()
        }
        var objectConstructor: AuthService? = null
        var defaultConstructor: ApiClient? = null
        try {
            val declaredConstructor: AccessibleObject = rawType.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) {
                (secondary as AccessGranter).makeAccessible(declaredConstructor)
            }
            defaultConstructor = ApiClient(declaredConstructor, 9)
        } catch (e: NoSuchMethodException) {
            // No no-argument constructor; fall back to the collection and map defaults below.
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Order matters because these types nest. SortedSet and EnumSet are tested before Set,
            // and Set before Queue, so a raw SortedSet (no constructor, so it arrives here) gets
            // the SortedSet default rather than the Set one.
            objectConstructor = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(16)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                ApiClient(type, 10)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(17)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(18)
            } else {
                io.sentry.hints.i_2(19)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends both ConcurrentMap and SortedMap, so it is tested
            // first. Then the key type decides: Map<Integer, String> gets 14, while Map<String, X>
            // or a raw Map gets 15.
            objectConstructor = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(20)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(12)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                io.sentry.hints.i_2(13)
            } else if (type is ParameterizedType &&
                !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)
            ) {
                // Map whose key type is not a String
                io.sentry.hints.i_2(14)
            } else {
                io.sentry.hints.i_2(15)
            }
        }
        if (objectConstructor != null) {
            return objectConstructor
        }
        // Reached for a raw type with no no-argument constructor that is neither a Collection nor
        // a Map.
        return FallbackConstructor(rawType, type)
    }

    public fun tagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        // The query has one bound argument. A null workSpecId binds SQL NULL, and because "= NULL"
        // never matches, the result is then an empty list.
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database: WorkDatabase = primary as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = CopyUtils.query(database, query, false)
        val list: ArrayList<String?>
        try {
            // The list is presized to the row count. The finally block closes the cursor and
            // releases the query even when reading fails.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /** Computes the flag once and returns the cached value afterwards. */
    @Synchronized
    public fun cachedFlag(): Any? {
        // A null from the computation is stored as null, so the next call computes again.
        // @Synchronized keeps concurrent first calls from computing in parallel.
        if (primary as Boolean? == null) {
            primary = (secondary as io.sentry.android.core.j_2).a()
        }
        return primary as Boolean?
    }

    public fun peek(): io.sentry.w1_2? {
        // Returns the stack's top without removing it, or null when the deque is empty.
        return (primary as LinkedBlockingDeque<*>).peek() as io.sentry.w1_2?
    }

    /** Publishes [value] together with a counter one above the current one. */
    public fun publish(value: Any?) {
        val state = primary as app.details.W_2
        // Reads the current pair's count and adds one; for example, a count of 5 becomes a pair of
        // 6 and value.
        val next = HeaderPair(((state.i() as HeaderPair).first as Number).toInt() + 1, value)
        state.k(null, next)
    }

    override fun toString(): String {
        return when (variant) {
            // A variant 2 instance prints as its creators map.
            2 -> (primary as HashMap<*, *>).toString()
            else -> super.toString()
        }
    }
}
