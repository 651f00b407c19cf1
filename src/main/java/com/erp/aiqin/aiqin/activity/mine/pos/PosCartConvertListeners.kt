package com.erp.aiqin.aiqin.activity.mine.pos

import android.text.Editable
import android.view.View
import android.widget.EditText
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.showToast
import java.math.BigDecimal
import java.math.RoundingMode

// The row actions PosCartProductAdapter registers on a cart line.

private val HUNDRED = BigDecimal("100")

private fun decimal(s: String?): BigDecimal? = s?.toBigDecimalOrNull()

/** The unique code / batch number of a line: typed in, it fixes the line's quantity. */
class ConvertListener5(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.inputDialog("录入唯一码/批号", t.uniqueCode ?: "", 0, 0) { code ->
            t.uniqueCode = code
            adapter.posCartActivity.refreshCart()
        }
    }
}

/** The name of a promoted line: shows its promotions. */
class ConvertListener10(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        createMsgDialog(adapter.posCartActivity, "促销信息", t.promotionVoList.joinToString("\n") { it.promotionName }, false)
    }
}

/** Leaving the discount-rate field shows the line's rate formatted again. */
class ConvertListener11(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) adapter.posCartActivity.showFormatted(v as EditText, t.discountRate)
    }
}

/** Leaving the current-price field shows the line's price formatted again. */
class ConvertListener12(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) adapter.posCartActivity.showFormatted(v as EditText, t.price)
    }
}

/** Leaving the subtotal field shows the line's amount formatted again. */
class ConvertListener13(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) adapter.posCartActivity.showFormatted(v as EditText, t.amount)
    }
}

/**
 * Base of the three field listeners: a typed value sets the line and the other two fields (their own
 * changes are not taken as typing), then the cart total.
 */
abstract class PriceFieldListener(protected val adapter: PosCartProductAdapter, protected val t: PosProduct,
                                  protected val priceRate: EditText, protected val currentPrice: EditText, protected val subtotal: EditText) : OnChangedListener {

    abstract fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal)

    override fun onAfterChanged(editable: Editable) {
        val activity = adapter.posCartActivity
        val value = decimal(editable.toString())
        val salePrice = decimal(t.salePrice)
        val qty = decimal(t.qty)
        if (activity.computing || value == null || salePrice == null || qty == null || qty.signum() == 0) return
        activity.computing = true
        try {
            compute(value, salePrice, qty)
            if (editable !== priceRate.text) priceRate.setText(activity.format.format(BigDecimal(t.discountRate)))
            if (editable !== currentPrice.text) currentPrice.setText(activity.format.format(BigDecimal(t.price)))
            if (editable !== subtotal.text) subtotal.setText(activity.format.format(BigDecimal(t.amount)))
        } finally {
            activity.computing = false
        }
        activity.refreshTotal()
    }

    protected fun rateOf(price: BigDecimal, salePrice: BigDecimal): String =
        if (salePrice.signum() == 0) "0" else price.multiply(HUNDRED).divide(salePrice, 2, RoundingMode.HALF_UP).toPlainString()
}

/** Discount rate typed: price = sale price × rate %, subtotal = price × qty. */
class ConvertListener14(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        val price = salePrice.multiply(value).divide(HUNDRED, 2, RoundingMode.HALF_UP)
        t.discountRate = value.toPlainString()
        t.price = price.toPlainString()
        t.amount = price.multiply(qty).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}

/** Current price typed: rate = price / sale price, subtotal = price × qty. */
class ConvertListener15(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        t.price = value.toPlainString()
        t.discountRate = rateOf(value, salePrice)
        t.amount = value.multiply(qty).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}

/** Subtotal typed: price = subtotal / qty, rate = price / sale price. */
class ConvertListener16(adapter: PosCartProductAdapter, t: PosProduct, priceRate: EditText, currentPrice: EditText, subtotal: EditText) :
    PriceFieldListener(adapter, t, priceRate, currentPrice, subtotal) {
    override fun compute(value: BigDecimal, salePrice: BigDecimal, qty: BigDecimal) {
        val price = value.divide(qty, 2, RoundingMode.HALF_UP)
        t.amount = value.toPlainString()
        t.price = price.toPlainString()
        t.discountRate = rateOf(price, salePrice)
    }
}

/** The edit mode's check box. */
class ConvertListener17(private val adapter: PosCartProductAdapter, private val t: PosProduct) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(element: Boolean) {
        t.isSelected = element
    }
}

/** The quantity: typed in a dialog. */
class ConvertListener18(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.inputDialog("修改数量", t.qty, 6, 0) { qty ->
            if (BigDecimal(qty).signum() <= 0) showToast("数量必须大于0") else adapter.posCartActivity.changeQty(t, BigDecimal(qty))
        }
    }
}

/** Quantity +1. */
class ConvertListener19(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.changeQty(t, BigDecimal(t.qty).add(BigDecimal.ONE))
    }
}

/** Quantity −1; at 1 the line is offered for removal. */
class ConvertListener20(private val adapter: PosCartProductAdapter, private val t: PosProduct, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val qty = BigDecimal(t.qty)
        if (qty > BigDecimal.ONE) adapter.posCartActivity.changeQty(t, qty.subtract(BigDecimal.ONE)) else adapter.posCartActivity.deleteLine(position)
    }
}

/** The deposit quantity: typed in a dialog, at most the line's quantity. */
class ConvertListener21(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.inputDialog("寄存数量", t.depositQty, 6, 0) { qty -> adapter.posCartActivity.changeDepositQty(t, BigDecimal(qty)) }
    }
}

/** Deposit quantity +1. */
class ConvertListener22(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.changeDepositQty(t, (decimal(t.depositQty) ?: BigDecimal.ZERO).add(BigDecimal.ONE))
    }
}

/** Deposit quantity −1. */
class ConvertListener23(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.changeDepositQty(t, (decimal(t.depositQty) ?: BigDecimal.ZERO).subtract(BigDecimal.ONE))
    }
}

/** A tap on the line selects it in edit mode, otherwise opens a gift's products. */
class ConvertListener24(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.posCartActivity.isEdit) {
            t.isSelected = !t.isSelected
            adapter.notifyDataSetChanged()
        } else if (t.giftType == 1) {
            adapter.posCartActivity.showGiftConnect(t)
        }
    }
}

/** A long press on the line offers it for removal. */
class ConvertListener25(private val adapter: PosCartProductAdapter, private val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.posCartActivity.deleteLine(position)
        return true
    }
}

/** The salesperson of the line. */
class ConvertListener26(private val adapter: PosCartProductAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.chooseSaler(position)
    }
}
