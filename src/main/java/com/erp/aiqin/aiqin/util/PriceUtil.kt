package com.erp.aiqin.aiqin.util

import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shows [price] with two decimals ("0.00" when it is empty or no number).
 */
fun formatProductPrice(textView: TextView, price: String?) {
    textView.text = (price?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
