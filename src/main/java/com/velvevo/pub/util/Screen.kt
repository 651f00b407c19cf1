package com.velvevo.pub.util

/**
 * [dpValue] in pixels on this screen (46 dp is 138 px at density 3).
 */
fun dip2px(dpValue: Float): Int = (dpValue * PUBLIC_APPLICATION.resources.displayMetrics.density + 0.5f).toInt()

/**
 * The screen's full width in pixels.
 */
fun retScreenWidthPx(): Int = PUBLIC_APPLICATION.resources.displayMetrics.widthPixels
