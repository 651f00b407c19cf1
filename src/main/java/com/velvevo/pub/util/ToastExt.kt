package com.velvevo.pub.util

/** [showToast] of this text. */
fun String.showToast() = showToast(this)
