package com.velvevo.pub

import android.app.Activity

/**
 * Sees every request before it is sent; returning true stops the request.
 */
interface NetworkFilter {
    fun doFilter(activity: Activity?, info: NetworkInfo): Boolean
}

/**
 * One request as the filters see it.
 */
class NetworkInfo(val url: String, val method: String, val params: Map<String, Any?>?) {
    val header: MutableMap<String, Any> = HashMap()
}
