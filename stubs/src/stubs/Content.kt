// The backend stand-in (not the real service): the content service (supported versions, company
// settings, verbiage, FAQ, file uploads) and the GIF service over the store's seed entries.
package stubs

import kotlinx.serialization.json.JsonObject

object Content {
    private val store get() = StubServer.store

    private fun mine(call: Call, table: String) =
        store[table].filter { it.str("companyIdentifier") == call.me.str("companyIdentifier") }

    fun register() {
        val r = StubServer::route
        r("GET", "/content/api/mobile/SupportedVersions", true) { call ->
            val platform = call.query["platform"] ?: "Android"
            store["supportedVersions"].firstOrNull { it.str("platform").equals(platform, true) }?.let { ok(it) }
                ?: fail(404, "No versions for $platform")
        }
        r("GET", "/content/api/settings/Company", false) { call -> ok(mine(call, "companySettings").json()) }
        r("GET", "/content/api/settings/Verbiage", false) { call ->
            // Each label in the user's language, falling back to en-US where it has none
            val language = call.me.str("language") ?: "en-US"
            ok(mine(call, "verbiage").map { label ->
                val texts = label.objs("language")
                label.with("language" to (texts.filter { it.str("code") == language }.ifEmpty { texts.filter { it.str("code") == "en-US" } }))
            }.json())
        }
        r("POST", "/content/api/Faqs", false) { call ->
            val language = call.body.str("language") ?: call.body.str("languageCode")
            ok(mine(call, "faqs").filter { language == null || (it.str("language") ?: "en-US") == language }.json())
        }
        r("POST", "/content/api/files/Upload", false) { call ->
            val parts = Files.parts(call)
            val files = parts.filter { it.name == "files" && it.filename != null }
            if (files.isEmpty()) return@r fail(400, "No files")
            val referenceId = parts.firstOrNull { it.name == "referenceId" }?.text
            ok(files.map { file ->
                obj("guid" to newGuid(), "url" to Files.keep(file), "fileName" to file.filename, "mimeType" to file.type,
                    "size" to file.bytes.size, "referenceId" to referenceId, "dateCreated" to now())
            }.json())
        }
        Gifs.register()
    }
}

/** GIF categories, trending and search over the seed's "gifs" and "gifCategories". */
object Gifs {
    private val store get() = StubServer.store

    fun register() {
        val r = StubServer::route
        r("GET", "/gifs/api/categories", false) { _ -> ok(obj("tags" to store["gifCategories"])) }
        r("GET", "/gifs/api/featured", false) { call -> ok(results(call, store["gifs"].sortedByDescending { it.int("shares") ?: 0 })) }
        r("GET", "/gifs/api/search", false) { call ->
            val words = call.query["q"].orEmpty().lowercase().split(' ').filter { it.isNotEmpty() }
            ok(results(call, store["gifs"].filter { gif ->
                val text = (gif.strs("tags").orEmpty() + gif.str("title").orEmpty() + gif.str("content_description").orEmpty())
                    .joinToString(" ").lowercase()
                words.all { it in text }
            }))
        }
    }

    /** A page from "pos" (the previous page's "next"), "limit" long, in the GIF API's shape. */
    private fun results(call: Call, gifs: List<JsonObject>): JsonObject {
        val from = call.query["pos"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        val results = gifs.drop(from).take(limit).map { JsonObject(it - "shares") }
        return obj("results" to results, "next" to if (from + limit < gifs.size) "${from + limit}" else "")
    }
}
