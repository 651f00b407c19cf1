// Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
// com.sun.net.httpserver) on this machine that answers by path alone, with the envelope that
// NetworkCallbackImpl reads. Its state lives in memory, seeded from the files in seed/.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/** A request as the routes see it: [params] holds the query and the form fields. */
class Request(val server: StubServer, val method: String, val path: String, val params: Map<String, String>, val body: String, val session: Session?) {
    val json: JSONObject? get() = if (body.trimStart().startsWith("{")) JSONObject(body) else null
    fun param(name: String) = params[name] ?: ""
    val user: JSONObject get() = session!!.user
}

/** One logged-in user; [storeId] is the business unit chosen last. */
class Session(val id: String, val user: JSONObject) {
    var storeId = ""
}

/** Answers [code] with [bytes] of the content [type]. */
fun HttpExchange.reply(code: Int, type: String, bytes: ByteArray) {
    responseHeaders.add("Content-Type", type)
    sendResponseHeaders(code, bytes.size.toLong())
    responseBody.write(bytes)
    close()
}

/** An error answer: `{"code":code,"msg":msg}`. */
class Fail(val code: Int, msg: String) : Exception(msg)

class StubServer(port: Int = 0) {

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = HashMap<String, Pair<Boolean, (Request) -> Any?>>()
    private val rawRoutes = HashMap<String, (HttpExchange) -> Unit>()
    val sessions = HashMap<String, Session>()
    private val state = HashMap<String, JSONObject>()

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        authRoutes()
        mineRoutes()
        storageRoutes()
        supplierRoutes()
        dataRoutes()
        traceRoutes()
        zicaiRoutes()
        couponRoutes()
        minAppRoutes()
        externalRoutes()
        posRoutes()
        cartRoutes()
    }

    /** Answers [path] and every path below it; only [open] routes answer without a session. */
    fun route(path: String, open: Boolean = false, handler: (Request) -> Any?) {
        routes[path] = open to handler
    }

    /** Answers [path] and every path below it with [handler] alone (no envelope, no session). */
    fun rawRoute(path: String, handler: (HttpExchange) -> Unit) {
        rawRoutes[path] = handler
    }

    fun start(): StubServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        rawRoutes.keys.firstOrNull { path.startsWith(it) }?.let { return synchronized(this) { rawRoutes[it]!!(exchange) } }
        val body = exchange.requestBody.reader().readText()
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parseForm(body, params)
        val sessionId = exchange.requestHeaders.getFirst("Cookie")?.substringAfter("SESSION=", "")?.substringBefore(';')
        val session = sessions[sessionId]
        val key = routes.keys.filter { path == it || path.startsWith(it.trimEnd('/') + "/") }.maxByOrNull { it.length }
        val answer = JSONObject()
        when {
            key == null -> answer.put("code", 404).put("msg", "no such path: $path")
            !routes[key]!!.first && session == null -> answer.put("result", "nosession")
            else -> try {
                val data = synchronized(this) { routes[key]!!.second(Request(this, exchange.requestMethod, path, params, body, session)) }
                answer.put("code", 200).put("data", data ?: JSONObject.NULL)
            } catch (e: Fail) {
                answer.put("code", e.code).put("msg", e.message)
            }
        }
        exchange.reply(200, "application/json; charset=UTF-8", answer.toString().toByteArray())
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    /** This server's state of one seed file: read on first use, then changed in memory. */
    fun data(name: String): JSONObject = state.getOrPut(name) { seed(name) }

    fun newSession(user: JSONObject) = Session(UUID.randomUUID().toString(), user).also { sessions[it.id] = it }

    companion object {
        /** A seed file of seed/ as JSON. */
        fun seed(name: String): JSONObject =
            JSONObject(StubServer::class.java.getResourceAsStream("/seed/$name.json")!!.reader(Charsets.UTF_8).readText())
    }
}

/** The items of [list] as JSON objects. */
fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

/** Page [pageIndex] (from 1) of [items], as the app's PageBean. */
fun page(items: List<JSONObject>, pageIndex: Int, pageSize: Int = 10): JSONObject {
    val index = maxOf(pageIndex, 1)
    return JSONObject()
        .put("pageIndex", index)
        .put("totalPage", (items.size + pageSize - 1) / pageSize)
        .put("totalCount", items.size)
        .put("datas", JSONArray(items.drop((index - 1) * pageSize).take(pageSize)))
}
