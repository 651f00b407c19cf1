/*
 * Filters run on the calling thread, and then before is called. The connection itself runs on a
 * pooled thread. Parameters go in the query for GET, in a form body for post and put, or in a JSON
 * body for postJson. deliver then returns either the status and raw body or the IOException.
 */
package com.velvevo.pub

import android.os.Handler
import android.os.Looper
import com.velvevo.pub.util.PUBLIC_SESSION_ID
import com.velvevo.pub.util.serverUrl
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The app's HTTP client: sends each request off the main thread and hands the answer to its
 * callback on the main thread. [tag] is the presenter that asks (or null); answers for a presenter
 * that has been detached since are dropped.
 */
class NetworkManager {

    private val filters = ArrayList<NetworkFilter>()
    /**
     * Idle threads are reused and new ones are created on demand; as daemons they never block JVM
     * exit.
     */
    private val executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addNetworkFilter(filter: NetworkFilter) {
        filters.add(filter)
    }

    fun get(tag: Any?, url: String, params: Map<String, Any?>?, callback: NetworkCallback) =
        request(tag, "GET", url, params, callback)

    fun post(tag: Any?, url: String, params: Map<String, Any?>?, callback: NetworkCallback) =
        request(tag, "POST", url, params, callback)

    fun put(tag: Any?, url: String, params: Map<String, Any?>?, callback: NetworkCallback) =
        request(tag, "PUT", url, params, callback)

    fun postJson(tag: Any?, url: String, params: Map<String, Any?>?, callback: NetworkCallback) =
        request(tag, "POST", url, params, callback, true)

    private fun request(tag: Any?, method: String, url: String, params: Map<String, Any?>?, callback: NetworkCallback, json: Boolean = false) {
        val info = NetworkInfo(url, method, params)
        val activity = (tag as? BasePresenter<*>)?.activity
        // A copy is iterated, so a filter may add filters without breaking the loop. The first
        // filter to return true ends the request, and its callback then gets no call at all, not
        // even before.
        for (filter in ArrayList(filters)) {
            if (filter.doFilter(activity, info)) return
        }
        callback.before()
        executor.execute {
            try {
                // Null values are left out and each key and value is URL-encoded; for example, a
                // to "x y" and b to null give "a=x+y".
                val form = params.orEmpty().filterValues { it != null }.entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
                }
                // Only GET puts parameters in the URL, joined by & when it already has a query:
                // "list?type=1" with pageIndex 2 becomes "list?type=1&pageIndex=2".
                val target = serverUrl(if (method == "GET" && form.isNotEmpty()) "$url${if (url.contains('?')) '&' else '?'}$form" else url)
                val connection = URL(target).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                if (PUBLIC_SESSION_ID.isNotEmpty()) connection.setRequestProperty("Cookie", PUBLIC_SESSION_ID)
                info.header.forEach { (key, value) -> connection.setRequestProperty(key, value.toString()) }
                if (method != "GET") {
                    val body = if (json) toJson(params).toString() else form
                    connection.setRequestProperty("Content-Type", if (json) "application/json; charset=UTF-8" else "application/x-www-form-urlencoded; charset=UTF-8")
                    connection.doOutput = true
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                val code = connection.responseCode
                // From status 400 up the error stream is read; it can be null, and parseResponse
                // then receives a null body.
                val body = (if (code >= 400) connection.errorStream else connection.inputStream)?.use { it.reader().readText() }
                // The status line's entry has a null key, which is dropped here.
                val headers = connection.headerFields.filterKeys { it != null }
                deliver(tag) { callback.parseResponse(body, headers, tag, url, params, callback, code) }
            } catch (e: IOException) {
                deliver(tag) { callback.fail(e) }
            }
        }
    }

    private fun deliver(tag: Any?, block: () -> Unit) {
        mainHandler.post {
            // Null and non-presenter tags are always delivered; a presenter must be attached when
            // the main thread runs this, not when the request began.
            if (tag !is BasePresenter<*> || tag.isAttached) block()
        }
    }

    /**
     * Maps become JSON objects keyed by toString, collections become arrays, null becomes
     * JSONObject.NULL, and other values pass through unchanged, recursively.
     */
    private fun toJson(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJson(v)) } }
        is Collection<*> -> JSONArray().apply { value.forEach { put(toJson(it)) } }
        else -> value
    }
}
