// The backend stand-in (not the real service): uploaded files, kept in memory and served back at
// <base URL>/files/<id>/<name>; and the multipart form reader the upload calls use.
package stubs

/** One part of a multipart/form-data body. */
class Part(val name: String, val filename: String?, val type: String, val bytes: ByteArray) {
    val text: String get() = String(bytes)
}

object Files {
    fun register() {
        StubServer.route("GET", "/files/", open = true) { call ->
            val id = call.path.removePrefix("/files/").substringBefore('/')
            StubServer.store.files[id]?.let { (type, bytes) -> Reply(200, bytes, type) } ?: fail(404, "No such file")
        }
    }

    /** Keeps a file part and returns the URL it is served at. */
    fun keep(part: Part): String {
        val id = newGuid()
        StubServer.store.files[id] = part.type to part.bytes
        return "${System.getProperty(StubServer.PROPERTY)}/files/$id/${part.filename ?: "file"}"
    }

    private fun value(head: String, key: String) =
        Regex("""$key=(?:"([^"]*)"|([^;\r\n]*))""").find(head)?.groupValues?.drop(1)?.firstOrNull { it.isNotEmpty() }

    /** The parts of a multipart/form-data request. */
    fun parts(call: Call): List<Part> {
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyList()
        val body = String(call.bytes, Charsets.ISO_8859_1) // one char a byte, so offsets stay byte offsets
        return body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
            val split = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val head = chunk.substring(0, split)
            // The name and file name may stand in one Content-Disposition line or in two, quoted or not
            val name = value(head, "\\bname") ?: return@mapNotNull null
            val filename = value(head, "filename")
            val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                ?: "application/octet-stream"
            Part(name, filename, type, chunk.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }
}
