/*
 * A single deposit-order line item shown as a read-only card with one editable field. The
 * constructor inflates the layout into this LinearLayout and fills each label from proBean. It
 * then binds the pickup-quantity input so that every edit is written back into proBean.depositQty
 * and refreshCallback is invoked. A value above maxMayDepositQty is replaced by that maximum and a
 * toast is shown, so depositQty stays within the limit for numeric input.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.text.Editable
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosDepositOrderDetail
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher

class PosDetailView : LinearLayout {

    /**
     * Held by reference and changed in place by the quantity watcher, so whoever supplied the bean
     * sees the updated depositQty without any copy-back step.
     */
    var proBean: PosDepositOrderDetail
    var posCashPresenter: PosCashPresenter

    /**
     * refreshCallback defaults to a no-op and runs after every depositQty write, so the caller can
     * recompute totals from the shared bean.
     */
    constructor(context: PosDepositOrderList, proBean: PosDepositOrderDetail, posCashPresenter: PosCashPresenter, refreshCallback: (() -> Unit) = {}) : super(context) {
        this.proBean = proBean
        this.posCashPresenter = posCashPresenter

        // Passing this as the root attaches the inflated layout to this view, which is what lets
        // the findViewById calls below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pos_deposit_pro, this)
        this.findViewById<TextView>(R.id.tv_pro_id).text = proBean.productCode
        this.findViewById<TextView>(R.id.product_name).text = proBean.productName
        this.findViewById<TextView>(R.id.product_pack_uint).text = "${proBean.spec}   ${proBean.unit}"
        this.findViewById<TextView>(R.id.product_qty).text = "x${proBean.orderQty}"
        this.findViewById<TextView>(R.id.deposit_cost_price).text = "￥${proBean.salePrice}"
        this.findViewById<TextView>(R.id.deposit_rate).text = "${proBean.discountRate}%"
        this.findViewById<TextView>(R.id.deposit_price).text = "￥${proBean.price}"
        this.findViewById<TextView>(R.id.deposit_amount).text = "￥${proBean.orderAmount}"
        this.findViewById<TextView>(R.id.pos_gift).text = proBean.giftTypeName
        this.findViewById<TextView>(R.id.pos_unicode).text = proBean.uniqueCode
        this.findViewById<TextView>(R.id.tv_pro_person).text = proBean.saleEmpName
        this.findViewById<TextView>(R.id.pos_total_return).text = proBean.returnQty
        this.findViewById<TextView>(R.id.pos_total_pickup_qty).text = proBean.depositQtySum
        this.findViewById<TextView>(R.id.pos_max_pickup_qty).text = proBean.maxMayDepositQty
        val posPickpuQty = this.findViewById<EditText>(R.id.pos_pickpu_qty)
        // The initial value is written before the watcher is attached, so filling the field does
        // not itself change the bean or invoke refreshCallback.
        posPickpuQty.setText("${proBean.depositQty}")

        posPickpuQty.addTextChangedListener(DecimalInputTextWatcher(posPickpuQty, 7, 0, object : OnChangedListener {
            override fun onAfterChanged(editable: Editable) {
                val s = editable.toString()
                if (s.isNotEmpty()) {
                    // Both sides are parsed as integers, so maxMayDepositQty must hold a numeric
                    // string. Example: with a max of "5" and input "8", the field is reset to "5",
                    // the cursor is moved to index 1, depositQty becomes 5, the callback runs and
                    // the toast is shown.
                    if (Integer.parseInt(s) > Integer.parseInt(this@PosDetailView.proBean.maxMayDepositQty)) {
                        posPickpuQty.setText(this@PosDetailView.proBean.maxMayDepositQty)
                        posPickpuQty.setSelection(this@PosDetailView.proBean.maxMayDepositQty.length)
                        this@PosDetailView.proBean.depositQty = Integer.parseInt(this@PosDetailView.proBean.maxMayDepositQty)
                        refreshCallback.invoke()
                        showToast("“本次寄存数量”不能大于“最大可寄存数量”。")
                        return
                    }
                }
                // An empty field is stored as 0 rather than leaving the previous quantity in
                // place.
                this@PosDetailView.proBean.depositQty = if (s.isNotEmpty()) Integer.parseInt(s) else 0
                refreshCallback.invoke()
            }
        }))
    }
}
