/*
 * Runs a JDK HttpServer on a loopback port, started at construction. route registers a handler for
 * a path prefix that records each request, with lowercased header names and only the first value
 * of each, and then sends the reply the test builds from it.
 */
package com.mirivo.checkout

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress

/** Test helper: an HTTP server on 127.0.0.1 that answers each path with a canned reply and records requests. */
internal class LocalServer : Closeable {
    class Call(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String)
    class Reply(val body: String, val code: Int = 200, val headers: Map<String, String> = emptyMap())

    val calls = mutableListOf<Call>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Port 0 lets the OS pick a free port, so the URL is known only after binding.
     */
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.start()
    }

    fun route(path: String, reply: (Call) -> Reply) {
        server.createContext(path) { exchange ->
            val call = Call(
                exchange.requestMethod,
                exchange.requestURI.path,
                exchange.requestURI.query,
                exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                exchange.requestBody.readBytes().decodeToString(),
            )
            // Handlers run on a server thread while the test reads calls from its own thread,
            // hence the lock on the list.
            synchronized(calls) { calls.add(call) }
            val answer = reply(call)
            answer.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            val bytes = answer.body.encodeToByteArray()
            // A length of -1 tells HttpServer that no body follows; a length of 0 would mean
            // chunked encoding instead.
            exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    override fun close() = server.stop(0)
}
