package com.velvevo.pub.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun jumpNewPage(context: Context?, cls: Class<*>, bundle: Bundle? = null) {
    val ctx = context ?: PUBLIC_APPLICATION
    val intent = Intent(ctx, cls)
    bundle?.let { intent.putExtras(it) }
    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(intent)
}

fun jumpNewPageAndFinish(activity: Activity, cls: Class<*>, bundle: Bundle? = null) {
    jumpNewPage(activity, cls, bundle)
    activity.finish()
}

/**
 * Opens [cls] as a step back: the new screen comes in from the left.
 */
fun jumpNewPageFromLeft(activity: Activity, cls: Class<*>) {
    jumpNewPage(activity, cls)
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
