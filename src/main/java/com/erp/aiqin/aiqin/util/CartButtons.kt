package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.erp.aiqin.aiqin.R
import com.erp.velvevo.velvevo.base.ADD_CART
import com.erp.velvevo.velvevo.base.ADD_PRO_DIRECT_SEND_CART
import com.erp.velvevo.velvevo.base.SPECIAL_ADD_CART
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.checkDecimalQtyAdd
import com.velvevo.business.erp.checkDecimalQtySub
import java.math.BigDecimal

/**
 * Wires a row's −, quantity and + views (tv_sub_click, tv_num, tv_add_click): a step down or up,
 * or a typed quantity, goes to [save] as the line's new total, and the row shows it once saved.
 * A blank quantity means none in the cart.
 */
private fun bindCartButton(act: Activity, holder: ViewHolder, orderQty: String?, qtyDecimalPlace: Int,
                           save: (qty: String, saved: () -> Unit) -> Unit) {
    val num = holder.getView<TextView>(R.id.tv_num)
    fun show(qty: String?) {
        num.text = if ((qty?.toBigDecimalOrNull() ?: BigDecimal.ZERO).signum() > 0) qty else ""
    }
    fun put(qty: String) = save(qty) { show(qty) }
    show(orderQty)
    holder.setOnClickListener(R.id.tv_add_click, View.OnClickListener { put(checkDecimalQtyAdd(qtyDecimalPlace, num.text.toString())) })
    holder.setOnClickListener(R.id.tv_sub_click, View.OnClickListener {
        if (num.text.isNotEmpty()) put(checkDecimalQtySub(qtyDecimalPlace, num.text.toString()))
    })
    holder.setOnClickListener(R.id.tv_num, View.OnClickListener {
        createCartInputDialog(act, num.text.toString(), qtyDecimalPlace) { put(it) }
    })
}

/**
 * The cart buttons of a delivery product (配送), saved to the delivery cart from [distDcId].
 */
fun initDeliveryCartButton(act: Activity, holder: ViewHolder, cp: CartPresenter, orderQty: String?, productId: String?,
                           distDcId: String?, bean: ProductBean) =
    bindCartButton(act, holder, orderQty, bean.qtyDecimalPlace) { qty, saved ->
        cp.addCart(ADD_CART, qty, productId ?: "", distDcId ?: "", bean, success = saved)
    }

/**
 * The cart buttons of a direct-send product (直送), saved to its supplier's cart; [isShowDialog]
 * shows the loading dialog while saving.
 */
fun initDirectSendCartButton(act: Activity, holder: ViewHolder, cp: CartPresenter, bean: ProductBean, isShowDialog: Boolean) =
    bindCartButton(act, holder, bean.orderQty, bean.qtyDecimalPlace) { qty, saved ->
        cp.addProDSCart(ADD_PRO_DIRECT_SEND_CART, qty, bean.supplierId, bean.productId, bean, isShowDialog, saved)
    }

/**
 * The cart buttons of a promotion product (特价) of the promotion cell [cellId].
 */
fun initSpecialCartButton(act: Activity, holder: ViewHolder, cp: CartPresenter, orderQty: String?, productId: String?,
                          distDcId: String?, cellId: String?, isShowDialog: Boolean, bean: ProductBean) =
    bindCartButton(act, holder, orderQty, bean.qtyDecimalPlace) { qty, saved ->
        cp.addSpecialCart(SPECIAL_ADD_CART, qty, productId ?: "", distDcId ?: "", cellId ?: "", bean, isShowDialog, saved)
    }

/** The colour of a stock: none, at or below [warn], or enough. */
private fun stockColor(tv: TextView, qty: BigDecimal, warn: BigDecimal) = ContextCompat.getColor(tv.context, when {
    qty.signum() <= 0 -> R.color.cart_stock_out
    qty <= warn -> R.color.cart_stock_warn
    else -> R.color.cart_stock_ok
})

/**
 * The distribution centre's stock of a delivery product: the number, or only 有货/无货 when
 * [showDistQty] is off, in red when none is left and orange at or below [warnDistQty].
 * [invTv] is the label, [canInvTv] the value.
 */
@Suppress("UNUSED_PARAMETER")
fun changeDcDistQtyTextColor(dcDistQty: String?, warnDistQty: String?, showDistQty: Boolean, invTv: TextView,
                             canInvTv: TextView, bean: ProductBean) {
    val qty = dcDistQty?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    canInvTv.text = if (showDistQty) qty.toPlainString() else if (qty.signum() > 0) "有货" else "无货"
    val color = stockColor(canInvTv, qty, warnDistQty?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
    invTv.setTextColor(color)
    canInvTv.setTextColor(color)
}

/**
 * The distribution centre's stock of a promotion product: [valueTv] shows it, in red (with its
 * label [labelTv]) when none is left.
 */
fun changeSpecialDcDistQtyTextColor(distQty: String?, valueTv: TextView, labelTv: TextView) {
    val qty = distQty?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    valueTv.text = qty.toPlainString()
    val color = stockColor(valueTv, qty, BigDecimal.ZERO)
    valueTv.setTextColor(color)
    labelTv.setTextColor(color)
}
