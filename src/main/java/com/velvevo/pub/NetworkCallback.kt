package com.velvevo.pub

import org.json.JSONArray
import org.json.JSONObject

/**
 * What the network manager calls for one request: [before], then [parseResponse] with the body or
 * [fail] when no body could be had.
 */
interface NetworkCallback {
    fun before()
    fun parseResponse(response: String?, responseHeaders: Map<String, List<String>>, any: Any?, url: String, params: Any?, callback: NetworkCallback?, code: Int)
    fun after()
    fun fail(t: Throwable? = null)
    fun dismiss()
    fun success()
    fun successAny(result: JSONObject)
    fun successArray(result: JSONArray)
    fun successError(result: JSONObject?, errorMsg: String, status: Int)
}
