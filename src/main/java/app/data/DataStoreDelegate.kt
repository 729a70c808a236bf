package app.data

import android.content.Context
import app.api.client.ApiClient
import app.collections.ListUtils
import app.http.HeadersBuilder
import app.net.HeaderList
import app.net.RequestUrl
import app.prefs.ConfigHolder
import app.prefs.MigrationsAdapter
import app.request.RequestBuilder
import app.storage.CorruptionHandler
import app.util.ByteConstants
import io.sentry.hints.i_2
import kotlinx.coroutines.CoroutineScope
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.reflect.KProperty

/**
 * Either a property delegate that creates only one preferences DataStore instance in the
 * Context ([kind] 0), or a request with method, url, headers and tags ([kind] 1).
 */
class DataStoreDelegate {
    @Volatile var INSTANCE: ApiClient? = null
    val kind: Int
    // the migrations producer, or the request url
    val produceMigrations: Any
    // the data store name, or the request method
    val name: String
    // the coroutine scope, or the request headers
    val scope: Any
    // the lock, or the request tags
    val lock: Any

    constructor(builder: RequestBuilder) {
        kind = 1
        produceMigrations = builder.url as RequestUrl
        name = builder.method as String
        val headersBuilder = builder.headers as HeadersBuilder
        scope = HeaderList(headersBuilder)
        @Suppress("UNUSED_VARIABLE")
        val bytes = ByteConstants.BYTES
        val tags = builder.tags as Map<*, *>
        // The tags are copied and wrapped read-only, so later edits to the builder's map never
        // reach this request. Empty tags share the single empty map.
        lock = if (tags.isEmpty()) Collections.emptyMap<Any?, Any?>() else Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(tags))
    }

    constructor(
        name: String,
        migrations: (Context) -> List<*>,
        scope: CoroutineScope,
    ) {
        kind = 0
        this.name = name
        produceMigrations = migrations
        this.scope = scope
        // A private lock object per delegate, so each delegate guards only its own instance.
        lock = Any()
    }

    /**
     * Gets the instance of the DataStore.
     *
     * @param thisRef must be an instance of [Context]
     * @param property not used.
     */
    operator fun getValue(thisRef: Context, property: KProperty<*>): ApiClient {
        // Double-checked locking: once the instance is set, callers skip the lock. The re-check
        // inside stops two threads that both saw null from building two instances.
        return INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {
                val applicationContext = thisRef.applicationContext
                @Suppress("UNCHECKED_CAST")
                val migrations = (produceMigrations as (Context) -> List<*>).invoke(applicationContext)
                val produceFile = { produceFile(applicationContext, this) }
                val storage = CorruptionHandler(produceFile, 3)
                val corruptionHandler = i_2(22)
                val initTasks = ListUtils.listOfItem(MigrationsAdapter(migrations, null))
                INSTANCE = ApiClient(
                    ConfigHolder(
                        storage,
                        initTasks,
                        corruptionHandler,
                        scope as CoroutineScope
                    ),
                    12
                )
            }
            INSTANCE!!
        }
    }

    fun newBuilder(): RequestBuilder {
        val builder = RequestBuilder()
        builder.tags = Collections.emptyMap<Any?, Any?>()
        builder.url = produceMigrations as RequestUrl
        builder.method = name
        val tags = lock as Map<*, *>
        // The builder gets its own mutable copy of the tags, so editing the builder leaves this
        // request unchanged.
        builder.tags = if (tags.isEmpty()) Collections.emptyMap<Any?, Any?>() else LinkedHashMap<Any?, Any?>(tags)
        builder.headers = (scope as HeaderList).newBuilder()
        return builder
    }

    override fun toString(): String = when (kind) {
        1 -> "Request{method=" + name + ", url=" + (produceMigrations as RequestUrl) + ", tags=" + (lock as Map<*, *>) + "}"
        else -> super.toString()
    }
}

/** Case 0 of ProviderLambda as it was merged there: the DataStore file producer of [DataStoreDelegate]. */
internal fun produceFile(target: Any?, provider: Any?): Any? = when (0) {
        0 -> {
            val context = target as Context
            // Case 0 builds the DataStore file path. A store named "settings" resolves to
            // filesDir/datastore/settings.preferences_pb under the application context's files
            // directory.
            val fileName = (provider as DataStoreDelegate).name + ".preferences_pb"
            java.io.File(context.applicationContext.filesDir, "datastore/$fileName")
        }
    else -> Unit
}
