package com.velvevo.pub.util

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup

/**
 * The window of the app's own dialogs: no frame of its own, centred, [widthRatio] of the screen wide.
 */
fun Dialog.setCustomDialogAttributes(widthRatio: Float = 0.85f) {
    window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setGravity(Gravity.CENTER)
        setLayout((retScreenWidthPx() * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

fun setCustomDialogAttributes(dialog: Dialog) = dialog.setCustomDialogAttributes()
