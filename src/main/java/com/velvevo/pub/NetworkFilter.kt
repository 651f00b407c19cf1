package com.velvevo.pub

import android.app.Activity

/**
 * Sees every request before it is sent; returning true stops the request.
 */
interface NetworkFilter {
    fun doFilter(activity: Activity?, info: NetworkInfo): Boolean
}
