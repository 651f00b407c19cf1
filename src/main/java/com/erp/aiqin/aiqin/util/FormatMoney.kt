package com.erp.aiqin.aiqin.util

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount as shown: "¥" and two decimals; a blank or unreadable amount shows as ¥0.00.
 */
fun formatMoney(context: Context, money: String?): String =
    "¥" + (money?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
