// The backend stand-in (not the real service): one small HTTP server on 127.0.0.1 that answers the
// app's service calls from an in-memory store loaded from stubs/seed.json, for runs and tests here.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request: its path, query, body and the seed user its bearer token names (if any). */
class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val bytes: ByteArray) {
    val json: JsonElement by lazy { if (bytes.isEmpty()) JsonNull else Json.parseToJsonElement(String(bytes)) }
    val body: JsonObject get() = json as? JsonObject ?: JsonObject(emptyMap())
    var user: JsonObject? = null
    val me: JsonObject get() = user!!
    /** The path's last segment, for paths that end in a value (…/GetWallPost/{guid}). */
    val last: String get() = URLDecoder.decode(path.substringAfterLast('/'), "UTF-8")
}

class Reply(val status: Int, val bytes: ByteArray = ByteArray(0), val type: String = "application/json")

fun ok(json: JsonElement) = Reply(200, json.toString().toByteArray())
fun fail(status: Int, message: String) = Reply(status, "{\"message\":${Json.encodeToString(JsonElement.serializer(), message.json())}}".toByteArray())

/** A route: a method and a path (a prefix when it ends in '/'), open or for signed-in users only. */
class Route(val method: String, val path: String, val open: Boolean, val handle: (Call) -> Reply)

object StubServer {
    const val PROPERTY = "app.backend.url"
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    lateinit var store: Store
        private set
    private val routes = mutableListOf<Route>()

    fun route(method: String, path: String, open: Boolean = false, handle: (Call) -> Reply) {
        routes += Route(method, path, open, handle)
    }

    /** Starts the server on [port] (a free one when 0) of 127.0.0.1, points the app at it and returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return url(it) }
        store = Store.load(File("stubs/seed.json"))
        if (routes.isEmpty()) {
            SignIn.register()
            Users.register()
            Files.register()
            Content.register()
            Wall.register()
            Awards.register()
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        executor = Executors.newFixedThreadPool(4).also { http.executor = it }
        http.start()
        server = http
        val url = url(http)
        System.setProperty(PROPERTY, url)
        log("stub server listening on $url")
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdown()
        server = null
        System.clearProperty(PROPERTY)
    }

    private fun url(http: HttpServer) = "http://127.0.0.1:${http.address.port}"

    /** Writes a line to target/stub-server.log and to stdout. */
    fun log(line: String) {
        println("STUB: $line")
        File("target").mkdirs()
        File("target/stub-server.log").appendText("$line\n")
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val call = Call(exchange.requestMethod, uri.rawPath, query, headers, exchange.requestBody.readBytes())
        val reply = try {
            val route = routes.firstOrNull { it.method == call.method && it.path == call.path }
                ?: routes.firstOrNull { it.method == call.method && it.path.endsWith("/") && call.path.startsWith(it.path) }
            when {
                route == null -> fail(404, "No route for ${call.method} ${call.path}")
                else -> synchronized(store) {
                    call.user = SignIn.userOf(call.headers["authorization"])
                    if (!route.open && call.user == null) fail(401, "Sign in first") else route.handle(call)
                }
            }
        } catch (e: Exception) {
            fail(400, e.toString())
        }
        log("${call.method} ${uri} -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) exchange.responseBody.write(reply.bytes)
    }
}
