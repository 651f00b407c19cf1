package com.velvevo.pub.util

import android.app.Application
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.NetworkManager

lateinit var PUBLIC_APPLICATION: Application

lateinit var PUBLIC_NETWORK_MANAGER: NetworkManager

lateinit var PUBLIC_IMAGE_LOADER: ImageLoader

/**
 * The session cookie ("SESSION=<id>") sent with every request when not empty.
 */
var PUBLIC_SESSION_ID = ""

/**
 * The password of this process's last log-in, held in memory only (never stored on the device).
 */
var PUBLIC_USER_PWD = ""

/**
 * The URL as requested: when the system property `api.server` is set (e.g. `http://127.0.0.1:8089`),
 * its scheme, host and port replace those written in [url]; path and query stay.
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("api.server")
    if (server.isNullOrEmpty()) return url
    return Regex("^[a-zA-Z]+://[^/?#]*").replace(url, server.trimEnd('/'))
}
