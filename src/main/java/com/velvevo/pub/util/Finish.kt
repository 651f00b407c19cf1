package com.velvevo.pub.util

import android.app.Activity

/**
 * Closes the screen, which leaves to the right.
 */
fun Activity.finishAndAnimation() {
    finish()
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
