package com.velvevo.pub.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of [activity] (its focused view, else its window).
 */
fun closeKeyboard(activity: Activity?) {
    val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("closeKeyboardOf")
fun Activity.closeKeyboard() = closeKeyboard(this)
