/*
 * Confirm handler for the product edit dialog. In edit mode it rejects a price below the shown
 * minimum, copies the selection state of four named service types into the support flags as 1 or
 * 0, and stores the cost and price text, using "0.00" for blanks. When the prices call for it, it
 * opens a two-button prompt whose listeners receive this object as MinEditDialogState; otherwise
 * it confirms directly. Outside edit mode it confirms the bean unchanged and dismisses the dialog.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.closeKeyboard
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import kotlin.jvm.internal.Ref

class MinEditConfirmClickListener(
    private val isEdit: Boolean,
    private val dialogView: View,
    private val currentPrice: Ref.ObjectRef<Any?>,
    private val list: Ref.ObjectRef<Any?>,
    override val minProductBean: MinProductBean,
    private val dialogCostPrice: Ref.ObjectRef<Any?>,
    override val activity: Activity,
    override val confirm: InputClickListener?,
    override val dialog: AlertDialog
) : View.OnClickListener, MinEditDialogState {
    override fun onClick(p0: View) {
        if (isEdit) {
            val minPrices = dialogView.findViewById<TextView>(R.id.min_price).text.toString().trim()
            // currentPrice, list and dialogCostPrice are untyped refs that are cast here to
            // EditText and ArrayList<ServiceTypeBean>. Holding any other type throws
            // ClassCastException.
            val priceTag = (currentPrice.element as EditText).text.toString().trim()
            //进行判断 现价不可以低于最低价
            if (minPrices.isNotEmpty() && priceTag.isNotEmpty() && priceTag.toDouble() < minPrices.toDouble()) {
                showToast("现价不可以低于最低价")
            } else {
                for (bean in (list.element as ArrayList<ServiceTypeBean>)) {
                    if (bean.name == "到店自提") {
                        minProductBean.supportPickUP = if (bean.isSelect) 1 else 0
                    }
                    if (bean.name == "门店配送") {
                        minProductBean.supportSO = if (bean.isSelect) 1 else 0
                    }
                    if (bean.name == "总部配送") {
                        minProductBean.supportDC = if (bean.isSelect) 1 else 0
                    }
                    if (bean.name == "厂商直送") {
                        minProductBean.supportSupply = if (bean.isSelect) 1 else 0
                    }
                }
                val dialogCostPriceStr= (dialogCostPrice.element as EditText).text.toString().trim()
                minProductBean.costPrice =
                    if (dialogCostPriceStr.isNotEmpty()) dialogCostPriceStr else "0.00"
                minProductBean.price2 = if (priceTag.isNotEmpty()) priceTag else "0.00"

                // The prompt is only considered when supportPickUP or supportSO is 1 and both
                // supportDC and supportSupply are 0. For example, supportPickUP 1, supportDC 0,
                // supportSupply 0, cost "5.00" and price "8.00" open it.
                if (minProductBean.supportPickUP == 1 || minProductBean.supportSO == 1) {
                    if (minProductBean.supportDC == 0 && minProductBean.supportSupply == 0) {
                        try {
                            // The return leaves the new values written into the bean but not yet
                            // confirmed until a prompt button acts. A parse failure is swallowed
                            // and falls through to the direct confirm below.
                            if (minProductBean.costPrice.toDouble() < minProductBean.price2.toDouble()) {
                                createTwoButtonMsgDialog(
                                    activity,
                                    "温馨提示",
                                    "商品当前存在分佣，是否确认？",
                                    false,
                                    "不分佣",
                                    "分佣",
                                    MinEditNoSplitClickListener(this),
                                    MinEditSplitClickListener(this)
                                )
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Unlike the non-edit branch, this branch does not dismiss the dialog itself.
                confirm?.onClick(minProductBean, dialog)
                activity.closeKeyboard()
            }
        } else {
            confirm?.onClick(minProductBean, dialog)
            dialog.dismiss()
            activity.closeKeyboard()
        }
    }
}
