/*
 * Looks up a sale by the number typed into return_code, lists its lines and return reasons, and
 * sends the selected lines with the selected reason as a return. search fills lines, reasons and
 * orderId from the presenter's reply. The line adapter calls refreshAmount whenever a check box
 * changes, and confirm needs both a line and a reason. The presenter is attached in doTimeTask and
 * detached in onDestroy.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.ReturnReasonsAdapter
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosReturnDetail
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.showToast
import kotlinx.android.synthetic.main.activity_pos_order_return.*
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 销售退货: a paid order found by its number; the chosen lines are returned (what is left of each) for
 * the chosen reason.
 */
class PosOrderReturnListActivity : BaseActivity() {

    val posCashPresenter = PosCashPresenter()
    private val lines = ArrayList<PosReturnDetail>()
    private val reasons = ArrayList<ReturnReasons>()
    /**
     * Set by search and sent with every return, so it stays empty until an order has been found.
     */
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_order_return)
        toolbarStyle(title = "销售退货")
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        return_lines.layoutManager = LinearLayoutManager(this)
        return_lines.adapter = PosReturnLineAdapter(this, this, R.layout.recycler_item_pos_return_line, PUBLIC_IMAGE_LOADER, lines)
        return_reasons.layoutManager = LinearLayoutManager(this)
        return_reasons.adapter = ReturnReasonsAdapter(reasons, this, this, R.layout.recycler_item_return_reason, PUBLIC_IMAGE_LOADER, reasons)
        return_search.setOnClickListener { search() }
        return_confirm.setOnClickListener { confirm() }
        refreshAmount()
    }

    private fun search() {
        val code = return_code.editText.text.toString().trim()
        return_code.editText.hideKeyboard()
        if (code.isEmpty()) {
            showToast("请录入销售单号")
            return
        }
        // Lines and reasons are replaced, not appended, so a new search shows only the new order.
        posCashPresenter.returnOrder(code) { order ->
            orderId = order.id
            return_order_info.text = "销售单号：" + order.code + "    会员：" + order.memberName + "    实收：￥" + order.payAmount
            lines.clear()
            lines.addAll(order.details)
            reasons.clear()
            reasons.addAll(order.reasons)
            return_lines.adapter?.notifyDataSetChanged()
            return_reasons.adapter?.notifyDataSetChanged()
            refreshAmount()
        }
    }

    /** The amount of the chosen lines. */
    fun refreshAmount() {
        // Each selected line counts at price times maxMayReturnQty, not its bought qty. For
        // example, 12.5 × 2 plus 3 × 1 gives 28.00 after rounding to two places HALF_UP.
        val amount = lines.filter { it.isSelect }.fold(BigDecimal.ZERO) { sum, line -> sum.add(BigDecimal(line.price).multiply(BigDecimal(line.maxMayReturnQty))) }
        return_amount.text = "退货金额：￥" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    private fun confirm() {
        val chosen = lines.filter { it.isSelect }
        // Only the first reason marked isSelect is used.
        val reason = reasons.firstOrNull { it.isSelect }
        when {
            chosen.isEmpty() -> showToast("请选择退货商品")
            reason == null -> showToast("请选择退货原因")
            else -> posCashPresenter.saveReturn(orderId, reason.description, chosen) { result ->
                showToast("退货成功，退款金额￥" + result.optString("amount"))
                // Re-runs the lookup with the text now in return_code, so the list shows what is
                // left to return after this return.
                search()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
    }
}
