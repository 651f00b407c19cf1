/*
 * Sets the line's price, discount rate and subtotal from a typed current price.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.widget.EditText
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal
import java.math.RoundingMode

/** Current price typed: rate = price / sale price, subtotal = price × qty. */
class CurrentPriceFieldListener(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        t.price = value.toPlainString()
        t.discountRate = rateOf(value, salePrice)
        // Price 8, quantity 3 gives 24.00; the price itself is stored unrounded, but the subtotal
        // is rounded half-up to 2 places.
        t.amount = value.multiply(qty).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}
