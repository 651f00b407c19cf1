package com.velvevo.pub.util

import android.os.Build

/**
 * The device maker (e.g. "Meizu").
 */
val manufacturer: String get() = Build.MANUFACTURER ?: ""
