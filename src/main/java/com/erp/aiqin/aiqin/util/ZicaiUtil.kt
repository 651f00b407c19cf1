package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.R

/**
 * A help text: [title] and [content] with one button that closes it.
 */
fun createZicaiDialog(activity: Activity, title: String, content: String): AlertDialog =
    AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton("我知道了", null).show()

/**
 * Two choices from the bottom of the screen and a cancel; a choice closes the dialog, then runs
 * its listener.
 */
fun createCartDialog(activity: Activity, first: String, second: String, firstClick: View.OnClickListener,
                     secondClick: View.OnClickListener): AlertDialog {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_two, null)
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    view.findViewById<TextView>(R.id.select_first).apply {
        text = first
        setOnClickListener { dialog.dismiss(); firstClick.onClick(it) }
    }
    view.findViewById<TextView>(R.id.select_second).apply {
        text = second
        setOnClickListener { dialog.dismiss(); secondClick.onClick(it) }
    }
    view.findViewById<TextView>(R.id.select_cancel).setOnClickListener { dialog.dismiss() }
    dialog.show()
    dialog.window?.apply {
        setGravity(Gravity.BOTTOM)
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    return dialog
}

/**
 * The label of a required field: a red "*" before [text].
 */
fun AddColorTag(textView: TextView, text: String) {
    val label = SpannableStringBuilder("*").append(text)
    label.setSpan(ForegroundColorSpan(Color.parseColor("#e60012")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = label
}

/**
 * Makes [editText] read-only: it takes no focus, click or cursor.
 */
fun initEditText(editText: EditText) {
    editText.isFocusable = false
    editText.isFocusableInTouchMode = false
    editText.isClickable = false
    editText.isLongClickable = false
    editText.isCursorVisible = false
}
