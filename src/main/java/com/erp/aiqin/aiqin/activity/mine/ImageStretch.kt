package com.erp.aiqin.aiqin.activity.mine

import android.content.Context
import com.erp.aiqin.aiqin.activity.mine.selfProInput.ShowImageActivity
import com.velvevo.pub.util.jumpNewPage

/**
 * The picture at [url], full-screen.
 */
fun gotoWebviewProStretchActivity(context: Context, url: String) {
    jumpNewPage(context, ShowImageActivity::class.java, android.os.Bundle().apply { putString("url", url) })
}

/**
 * The picture at [url], full-screen; [isStretch] is kept for the callers, the picture always fits
 * the screen.
 */
fun gotoWebviewStretchActivity(context: Context, url: String, isStretch: Boolean) {
    gotoWebviewProStretchActivity(context, url)
}
