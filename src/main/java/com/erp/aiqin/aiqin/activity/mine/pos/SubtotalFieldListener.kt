/*
 * Handles typing in the subtotal field of one cart line.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.widget.EditText
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal
import java.math.RoundingMode

/** Subtotal typed: price = subtotal / qty, rate = price / sale price. */
class SubtotalFieldListener(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        // Qty is nonzero here. Subtotal 10 over qty 3 gives price 3.33, and with sale price 5 a
        // rate of 66.60, while amount keeps 10.
        val price = value.divide(qty, 2, RoundingMode.HALF_UP)
        t.amount = value.toPlainString()
        t.price = price.toPlainString()
        t.discountRate = rateOf(price, salePrice)
    }
}
