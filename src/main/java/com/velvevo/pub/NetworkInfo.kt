package com.velvevo.pub

/**
 * One request as the filters see it.
 */
class NetworkInfo(val url: String, val method: String, val params: Map<String, Any?>?) {
    val header: MutableMap<String, Any> = HashMap()
}
