/*
 * Builds a wheel picker inside an alert dialog. Confirm hands the wheel and its current value to
 * the listener, and cancel only closes it; the Context extension forwards to the plain function.
 */
package com.erp.aiqin.aiqin.util

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener

/**
 * A wheel over [arrays] with [currentItem] selected (-1: the first); confirm tells [listener] the
 * index chosen.
 */
fun createWheelDialog(context: Context, arrays: Array<String>, listener: OnWheelClickedListener, currentItem: Int): Dialog {
    val wheel = WheelView(context)
    wheel.id = R.id.wheel
    wheel.setItems(arrays, currentItem)
    return AlertDialog.Builder(context)
        .setView(wheel)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ -> listener.onItemClicked(wheel, wheel.value) }
        .show()
}

/**
 * The extension compiles to a static method taking the Context first, like the plain function, so
 * a separate JVM name keeps their signatures from clashing.
 */
@JvmName("createWheelDialogOf")
fun Context.createWheelDialog(arrays: Array<String>, listener: OnWheelClickedListener, currentItem: Int): Dialog =
    createWheelDialog(this, arrays, listener, currentItem)
