package com.velvevo.pub.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * The loading dialog of a request; the caller shows and dismisses it.
 */
@JvmName("createNetworkDialogOf")
fun Activity.createNetworkDialog(): Dialog = Dialog(this).apply {
    setContentView(ProgressBar(context))
    setCancelable(false)
}

fun createNetworkDialog(activity: Activity): Dialog = activity.createNetworkDialog()

/**
 * A message with one confirm button; [b] tells whether it can be cancelled.
 */
fun Activity.createMsgDialog(title: String, msg: String, b: Boolean): AlertDialog =
    AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(b)
        .setPositiveButton("确定", null).show()

fun createMsgDialog(context: Context?, title: String, msg: String, b: Boolean = false): AlertDialog? =
    (context as? Activity)?.createMsgDialog(title, msg, b)
