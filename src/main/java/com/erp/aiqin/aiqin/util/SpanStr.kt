/*
 * Draws an icon followed by coloured text in one TextView, using a SpannableString.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView

/**
 * Shows the image [imgRes] before [prefix] + [content] in [textView], the text in [color] (e.g. "#333333").
 */
fun AddSpanStr(context: Context, textView: TextView, imgRes: Int, prefix: String, content: String?, color: String) {
    // The first space is replaced by the image and the second separates it from the text. A null
    // content shows as "null".
    val span = SpannableString("  $prefix$content")
    span.setSpan(ImageSpan(context, imgRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Color.parseColor throws when color is not a colour string it can read.
    span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = span
}
