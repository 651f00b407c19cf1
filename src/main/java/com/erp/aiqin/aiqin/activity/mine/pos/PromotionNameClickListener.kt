/*
 * Shows a message dialog listing the names of the line's promotions.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.util.createMsgDialog

/** The name of a promoted line: shows its promotions. */
class PromotionNameClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    /**
     * Names are joined one per line, and an empty promotionVoList gives an empty message.
     */
    override fun onClick(v: View?) {
        createMsgDialog(adapter.posCartActivity, "促销信息", t.promotionVoList.joinToString("\n") { it.promotionName }, false)
    }
}
