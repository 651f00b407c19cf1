/*
 * Lets any Context format an amount by calling formatMoney on itself.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context

fun Context.formatMoney(money: String?): String = formatMoney(this, money)
