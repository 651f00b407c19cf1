package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A message with two buttons, [leftText] and [rightText]; each closes the message and then runs its
 * listener. [cancelable] tells whether back or a tap outside may close it.
 */
fun createTwoButtonMsgDialog(activity: Activity, title: String, msg: String, cancelable: Boolean, leftText: String, rightText: String,
                     leftClick: View.OnClickListener, rightClick: View.OnClickListener): AlertDialog {
    val dialog = AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(cancelable)
        .setNegativeButton(leftText, null).setPositiveButton(rightText, null).show()
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { dialog.dismiss(); leftClick.onClick(it) }
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { dialog.dismiss(); rightClick.onClick(it) }
    return dialog
}
