/*
 * Gives the discount-rate, price and subtotal fields of a cart line one shared flow.
 * onAfterChanged parses the typed text and lets the subclass's compute write the line's
 * discountRate, price and amount strings. It then copies those values into the other two fields
 * and refreshes the cart total.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.text.Editable
import android.widget.EditText
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Base of the three field listeners: a typed value sets the line and the other two fields (their own
 * changes are not taken as typing), then the cart total.
 */
abstract class PriceFieldListener(protected val adapter: PosCartProductAdapter, protected val t: PosProduct,
                                  protected val priceRate: EditText, protected val currentPrice: EditText, protected val subtotal: EditText) : OnChangedListener {

    abstract fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal)

    override fun onAfterChanged(editable: Editable) {
        val activity = adapter.posCartActivity
        val value = editable.toString().toBigDecimalOrNull()
        val salePrice = t.salePrice.toBigDecimalOrNull()
        val qty = t.qty.toBigDecimalOrNull()
        // Returns early on unparsable text or line values, on a zero qty, or while another field's
        // update is already running.
        if (activity.computing || value == null || salePrice == null || qty == null || qty.signum() == 0) return
        // The setText calls below fire the other fields' listeners, and computing makes those
        // listeners return at once.
        activity.computing = true
        try {
            compute(value, salePrice, qty)
            // The field being typed in is skipped, so its text is not replaced while the user
            // types.
            if (editable !== priceRate.text) priceRate.setText(activity.format.format(BigDecimal(t.discountRate)))
            if (editable !== currentPrice.text) currentPrice.setText(activity.format.format(BigDecimal(t.price)))
            if (editable !== subtotal.text) subtotal.setText(activity.format.format(BigDecimal(t.amount)))
        } finally {
            activity.computing = false
        }
        activity.refreshTotal()
    }

    /**
     * Gives the price as a percent of the sale price, to two places HALF_UP. A price of 8.5
     * against 10 gives 85.00, and a zero sale price gives "0".
     */
    protected fun rateOf(price: BigDecimal, salePrice: BigDecimal): String =
        if (salePrice.signum() == 0) "0" else price.multiply(HUNDRED).divide(salePrice, 2, RoundingMode.HALF_UP).toPlainString()

    companion object {
        val HUNDRED = BigDecimal("100")
    }
}
