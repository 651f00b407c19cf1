package com.velvevo.business.erp

import java.math.BigDecimal
import java.math.RoundingMode

/** One step of a quantity with [qtyDecimalPlace] decimals: 1, 0.1, 0.01 … */
private fun step(qtyDecimalPlace: Int) = BigDecimal.ONE.movePointLeft(maxOf(qtyDecimalPlace, 0))

private fun String.qty() = trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

private fun BigDecimal.shown(qtyDecimalPlace: Int) =
    setScale(maxOf(qtyDecimalPlace, 0), RoundingMode.DOWN).stripTrailingZeros().toPlainString()

/**
 * The new total after one step up ("2" → "3"; with one decimal "1.5" → "1.6").
 */
fun checkDecimalQtyAdd(qtyDecimalPlace: Int, qty: String): String =
    qty.qty().add(step(qtyDecimalPlace)).shown(qtyDecimalPlace)

/**
 * The new total after one step down, never below 0.
 */
fun checkDecimalQtySub(qtyDecimalPlace: Int, qty: String): String =
    qty.qty().subtract(step(qtyDecimalPlace)).max(BigDecimal.ZERO).shown(qtyDecimalPlace)
