package com.erp.aiqin.aiqin.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import java.math.RoundingMode

/**
 * Shows the amount [value] with two decimals, the part from the point on drawn smaller when
 * [smallDecimals]; a value that is no number is shown as it is.
 */
fun formatPoint(textView: TextView, value: String, smallDecimals: Boolean) {
    val number = value.toBigDecimalOrNull()
    if (number == null) {
        textView.text = value
        return
    }
    val text = number.setScale(2, RoundingMode.HALF_UP).toPlainString()
    if (!smallDecimals) {
        textView.text = text
        return
    }
    val span = SpannableString(text)
    span.setSpan(RelativeSizeSpan(0.6f), text.indexOf('.'), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = span
}
