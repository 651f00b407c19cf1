package com.velvevo.pub.util

import android.app.Activity

/**
 * A screen or fragment that takes the app's in-process notices.
 */
interface Receiver {
    fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?)
}

private val receivers = ArrayList<Receiver>()

/**
 * The open screens, oldest first.
 */
val activityStack = ArrayList<Activity>()

fun registerReceiver(receiver: Receiver) {
    receivers.add(receiver)
}

fun unregisterReceiver(receiver: Receiver) {
    receivers.remove(receiver)
}

/**
 * Hands the notice to every live receiver, at once and on this thread; each one filters on [type].
 */
fun notifyReceivers(type: String, list: MutableList<String>? = null, orderQty: String = "", index: Int = 0, any: Any? = null, styleType: String = "") {
    for (receiver in ArrayList(receivers)) {
        receiver.receive(type, list, orderQty, index, any)
    }
}

fun clearAllActivity() {
    for (activity in ArrayList(activityStack)) activity.finish()
}

/**
 * Closes every screen and opens the app's start (log-in) screen.
 */
fun gotoLoginActivity(activity: Activity?) {
    val context = activity ?: PUBLIC_APPLICATION
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    clearAllActivity()
    jumpNewPage(context, Class.forName(intent.component!!.className))
}

/**
 * Forgets the session after a log-out.
 */
fun clearLoginState() {
    PUBLIC_SESSION_ID = ""
    putSharedPreString("jsessionid", "")
}
