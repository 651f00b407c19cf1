package com.erp.aiqin.aiqin.util

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount as shown to the user: "￥" and two decimals ("￥0.00" when it is empty or no number).
 */
fun formatMoney(context: Context, money: String?): String =
    "￥" + (money?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()
