package com.velvevo.pub.util

import android.content.Context
import android.view.View
import android.widget.EditText
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(view: View) {
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun EditText.hideKeyboard() = hideKeyboard(this)
