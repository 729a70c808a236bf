/*
 * Starts an HTTP server on a free loopback port and points the app's backend url property at it.
 * Each request is answered by the route registered for its exact path, or with 404 and an empty
 * body. Every request is recorded in calls with its method, path, Authorization header and body,
 * so tests can check what the client sent. close stops the server and clears the property.
 */
package app.api

import app.http.client2.ClientConfigs
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A server on 127.0.0.1 that the tests script path by path; the app reaches it through the setting. */
class TinyServer : AutoCloseable {
    class Call(val method: String, val path: String, val authorization: String?, val body: String)

    val calls = mutableListOf<Call>()
    private val routes = mutableMapOf<String, (Call) -> Pair<Int, String>>()
    /**
     * Port 0 lets the system choose a free port; init then reads the real port from the address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }

    init {
        System.setProperty(ClientConfigs.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    fun on(path: String, answer: (Call) -> Pair<Int, String>) {
        routes[path] = answer
    }

    private fun answer(exchange: HttpExchange) {
        val call = Call(
            exchange.requestMethod,
            exchange.requestURI.path,
            exchange.requestHeaders.getFirst("Authorization"),
            exchange.requestBody.readBytes().decodeToString(),
        )
        synchronized(calls) { calls.add(call) }
        // Routes match the path only, so the method and any query string do not select the answer.
        val (status, body) = routes[call.path]?.invoke(call) ?: (404 to "")
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // A length of -1 tells the server there is no response body; otherwise the exact byte
        // count is declared.
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(ClientConfigs.BACKEND_URL_PROPERTY)
    }
}
