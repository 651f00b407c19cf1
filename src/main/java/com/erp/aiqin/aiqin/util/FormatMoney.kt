package com.erp.aiqin.aiqin.util

import android.content.Context
import java.math.BigDecimal
import java.util.Locale

/**
 * [money] with two decimals; "0.00" when it is empty or not a number.
 */
fun formatMoney(context: Context, money: String?): String =
    String.format(Locale.CHINA, "%.2f", money?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
