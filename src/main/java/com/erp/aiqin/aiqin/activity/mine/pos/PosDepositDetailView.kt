/*
 * Builds one row view for a deposited product in the deposit-shipping list, fills its labels from
 * proBean, and lets the user edit the quantity to ship this time. Each accepted quantity is
 * written back into proBean.nowPickUpQty, then refreshCallback runs so the owning list can update
 * its panel. Input above maxMayPickUpQty is clamped to that maximum with a toast, and an empty
 * field stores "0".
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosDepositListDetail
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import kotlinx.android.synthetic.main.layout_pos_deposit_send_pro.view.*

/**
 * 寄存发货的商品详情
 */
class PosDepositDetailView(
        context: PosDepositingList,
        var proBean: PosDepositListDetail, // pos单据实体
        var posCashPresenter: PosCashPresenter, // pos收银
        val refreshCallback: () -> Unit = { }
) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pos_deposit_send_pro, this)
        product_code.text = proBean.productCode
        product_name.text = proBean.productName
        product_pack_uint.text = proBean.spec + "   " + proBean.unit
        product_qty.text = "x" + proBean.depositQty // 寄存数量
        pos_total_send.text = proBean.pickUpQty// 总发货数量
        pos_total_return_pay_qty.text = proBean.refundQty // 总退货数量
        pos_max_send_qty.text = proBean.maxMayPickUpQty// 最大可发货数量
        pos_send_qty.setText(proBean.nowPickUpQty)// 本次可发货数量
        pos_gift.text = proBean.giftTypeName//赠品
        pos_saler_name.text = proBean.saleEmpName//销售代表
        val unicodeTv: TextView = pos_unicode_tv// 唯一码的标题
        val unicode: TextView = pos_unicode //唯一码
        // The unique-code title and value are made visible only for manageType 3, and line breaks
        // are removed from the code before display.
        if (proBean.manageType == 3) {
            unicodeTv.visibility = View.VISIBLE
            unicode.visibility = View.VISIBLE
            if (!proBean.uniqueCode.isNullOrEmpty()) {
                unicode.text = proBean.uniqueCode.replace("\n", "")
            }
        }
        // The click listener is attached whatever the manageType is.
        unicode.setOnClickListener(PosDepositDetailClickListener(context, unicode))

        // 输入框的数量
        pos_send_qty.setText("" + proBean.nowPickUpQty)// 可发货数量（现在的）
        pos_send_qty.addTextChangedListener(DecimalInputTextWatcher(pos_send_qty, 7, 0, object : OnChangedListener {
            override fun onAfterChanged(editable: Editable) {
                val qty = editable.toString()
                if (!qty.isNullOrEmpty()) {
                    // Example: max "5", typed "8", so the text resets to "5", the cursor moves to
                    // the end, and nowPickUpQty becomes "5".
                    val maxQty = proBean.maxMayPickUpQty.toInt()
                    //判断现在的数量不能大于最大可发货数量
                    if (qty.toInt() > maxQty) {
                        // This setText runs the watcher again with the max value, which takes the
                        // else branch, so refreshCallback can run twice.
                        pos_send_qty.setText(proBean.maxMayPickUpQty)
                        pos_send_qty.setSelection(proBean.maxMayPickUpQty.length)
                        proBean.nowPickUpQty = proBean.maxMayPickUpQty
                        //刷新面板
                        refreshCallback()
                        showToast("\u201c\u672c\u6b21\u53d1\u8d27\u6570\u91cf\u201d\u4e0d\u80fd\u5927\u4e8e\u201c\u6700\u5927\u53ef\u53d1\u8d27\u6570\u91cf\u201d\u3002")
                    } else {
                        proBean.nowPickUpQty = qty// 可发货数量（现在的）
                        refreshCallback()
                    }
                } else {
                    // An empty field counts as zero to ship rather than keeping the previous
                    // quantity.
                    proBean.nowPickUpQty = "0"// 可发货数量（现在的）
                    refreshCallback()
                }
            }
        }))
    }
}
