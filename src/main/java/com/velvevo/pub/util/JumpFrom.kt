package com.velvevo.pub.util

import android.app.Activity
import android.os.Bundle

/**
 * Opens [cls] from this screen.
 */
fun Activity.jumpNewPage(cls: Class<*>, bundle: Bundle? = null) = jumpNewPage(this, cls, bundle)
