/*
 * Handles typing in the discount-rate field of one cart line.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.widget.EditText
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal
import java.math.RoundingMode

/** Discount rate typed: price = sale price × rate %, subtotal = price × qty. */
class PriceRateFieldListener(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        // The price is rounded to two places before the subtotal uses it. A sale price of 12.00 at
        // rate 85 gives 10.20, and qty 3 then gives 30.60.
        val price = salePrice.multiply(value).divide(HUNDRED, 2, RoundingMode.HALF_UP)
        t.discountRate = value.toPlainString()
        t.price = price.toPlainString()
        t.amount = price.multiply(qty).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
