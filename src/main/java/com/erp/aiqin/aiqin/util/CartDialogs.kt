package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import com.erp.velvevo.velvevo.base.ADD_PRO_DIRECT_SEND_CART
import com.erp.velvevo.velvevo.base.PRODUCT_DIR_SET_LIST
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.showToast
import java.math.BigDecimal

/** A quantity field that takes at most [qtyDecimalPlace] decimals, holding [qty]. */
private fun qtyInput(act: Activity, qty: String, qtyDecimalPlace: Int) = EditText(act).apply {
    inputType = if (qtyDecimalPlace > 0) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
    addTextChangedListener(DecimalInputTextWatcher(this, 8, qtyDecimalPlace))
    setText(qty)
    setSelection(text.length)
}

/** The quantity typed in [input] ("2.50" → "2.5"), or null when there is none. */
private fun typedQty(input: EditText) = input.text.toString().trim().toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString()

/**
 * Asks for a cart quantity, starting from [qty]; 确定 hands the typed one to [confirm].
 */
internal fun createCartInputDialog(act: Activity, qty: String, qtyDecimalPlace: Int, confirm: (String) -> Unit): AlertDialog {
    val input = qtyInput(act, qty, qtyDecimalPlace)
    input.id = R.id.cart_input
    return AlertDialog.Builder(act)
        .setTitle("请输入数量")
        .setView(input)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ -> typedQty(input)?.let(confirm) ?: showToast("请输入数量") }
        .show()
}

/**
 * The direct-send cart's quantity dialog: the typed quantity is saved as the line's new total.
 */
fun createDirInputDialog(act: Activity, qty: String, cp: CartPresenter, bean: ProductBean) {
    createCartInputDialog(act, qty, bean.qtyDecimalPlace) {
        cp.addProDSCart(ADD_PRO_DIRECT_SEND_CART, it, bean.supplierId, bean.productId, bean)
    }
}

/**
 * Before a step of a direct-send line: when [qty] can't be stepped (no quantity, or more decimals
 * than the product allows) or [b] asks for typing anyway, the quantity dialog opens instead and
 * true is returned, so the caller saves nothing. [isAdd] is the step's direction.
 */
@Suppress("UNUSED_PARAMETER")
fun isShowDirInputDialog(act: Activity, bean: ProductBean, qty: String, b: Boolean, cp: CartPresenter, isAdd: Boolean): Boolean {
    val n = qty.trim().toBigDecimalOrNull()
    val ask = b || n == null || n.signum() < 0 || n.stripTrailingZeros().scale() > bean.qtyDecimalPlace
    if (ask) createDirInputDialog(act, qty, cp, bean)
    return ask
}

/**
 * The quantities of every product of [bean]'s series (product set) at [supplierId]: the set is
 * loaded with the quantities in the cart, and 确定 saves the changed ones to the direct-send cart.
 */
fun createSeriesDialog(act: Activity, bean: ProductBean, supplierId: String?, supplyOrderType: String?) {
    val cp = CartPresenter()
    (act as? BaseView)?.let { cp.attachView(it) }
    cp.getProductSet(PRODUCT_DIR_SET_LIST, bean.productSetId ?: "", supplierId ?: "", supplyOrderType ?: "") { products ->
        val rows = LinearLayout(act)
        rows.orientation = LinearLayout.VERTICAL
        rows.setPadding(dip2px(16f), dip2px(8f), dip2px(16f), 0)
        val inputs = products.map { p ->
            val row = LinearLayout(act)
            row.addView(TextView(act).apply { text = p.productName }, LinearLayout.LayoutParams(0, -2, 1f))
            val input = qtyInput(act, p.orderQty, p.qtyDecimalPlace)
            row.addView(input, LinearLayout.LayoutParams(dip2px(80f), -2))
            rows.addView(row)
            p to input
        }
        AlertDialog.Builder(act)
            .setTitle("系列商品")
            .setView(ScrollView(act).apply { addView(rows) })
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                inputs.forEach { (p, input) ->
                    val qty = typedQty(input) ?: "0"
                    if (qty != (p.orderQty.toBigDecimalOrNull() ?: BigDecimal.ZERO).stripTrailingZeros().toPlainString()) {
                        cp.addProDSCart(ADD_PRO_DIRECT_SEND_CART, qty, supplierId ?: p.supplierId, p.productId, p, false)
                    }
                }
            }
            .show()
    }
}
