// The backend stand-in (not the real service): its in-memory store, loaded from stubs/seed.json,
// and the JSON helpers its services share.
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import java.io.File
import java.time.Instant
import java.util.UUID

/** Tables of JSON objects by name ("users", "orgUnits", "wallPosts"...), and uploaded files by id. */
class Store(seed: JsonObject) {
    private val tables: MutableMap<String, MutableList<JsonObject>> =
        seed.mapValues { (_, rows) -> (rows as JsonArray).map { it.jsonObject }.toMutableList() }.toMutableMap()
    val files = mutableMapOf<String, Pair<String, ByteArray>>()

    operator fun get(table: String): MutableList<JsonObject> = tables.getOrPut(table) { mutableListOf() }

    fun find(table: String, guid: String?): JsonObject? = this[table].firstOrNull { it.str("guid") == guid }

    /** Adds the row, or replaces the row with the same guid; returns it. */
    fun save(table: String, row: JsonObject): JsonObject {
        val rows = this[table]
        val i = rows.indexOfFirst { it.str("guid") == row.str("guid") }
        if (i >= 0) rows[i] = row else rows += row
        return row
    }

    companion object {
        fun load(file: File) = Store(Json.parseToJsonElement(file.readText()).jsonObject)
    }
}

fun newGuid(): String = UUID.randomUUID().toString()
fun now(): String = Instant.now().toString()

fun Any?.json(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.json() })
    is Iterable<*> -> JsonArray(map { it.json() })
    else -> JsonPrimitive(toString())
}

fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to it.second.json() })

/** A copy with the given keys set. */
fun JsonObject.with(vararg pairs: Pair<String, Any?>) = JsonObject(this + pairs.associate { it.first to it.second.json() })

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
fun JsonObject.double(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.list(key: String): List<JsonElement>? = this[key] as? JsonArray
fun JsonObject.objs(key: String): List<JsonObject> = list(key)?.filterIsInstance<JsonObject>() ?: emptyList()
fun JsonObject.strs(key: String): List<String>? = list(key)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

/** A page in the app's PagedList shape; take 0 or less means the rest of the list. */
fun page(rows: List<JsonElement>, skip: Int?, take: Int?): JsonObject {
    val from = (skip ?: 0).coerceIn(0, rows.size)
    val count = if (take == null || take <= 0) rows.size - from else minOf(take, rows.size - from)
    return obj("skip" to from, "take" to (take ?: 0), "totalItemCount" to rows.size, "items" to rows.subList(from, from + count))
}

/** The app names fields as "FirstName"; its JSON keys read "firstName". */
fun fieldKey(field: String): String = field.replaceFirstChar { it.lowercase() }
