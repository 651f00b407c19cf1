package com.velvevo.pub.util

private var lastClickTime = 0L

/**
 * True when called again within half a second of the last call that returned false.
 */
fun isDoubleClick(): Boolean {
    val now = System.currentTimeMillis()
    if (now - lastClickTime < 500) return true
    lastClickTime = now
    return false
}
