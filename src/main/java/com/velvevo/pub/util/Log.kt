package com.velvevo.pub.util

import android.util.Log

fun LogUtil_d(tag: String, msg: String) {
    Log.d(tag, msg)
}

fun LogUtil_e(e: Throwable) {
    Log.e("velvevo", e.message, e)
}
