/*
 * Lists the deposited lines of a member or a deposit slip and sends the quantities typed in each
 * PosDepositDetailView to pickUp, as a refund when the title is 寄存退款 and as a shipment otherwise.
 * The mode is fixed in onCreate from the title extra, before doTimeTask uses it for the labels and
 * the call. Each line view's callback refreshes the total, and every successful pickUp reloads the
 * list.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.os.Bundle
import android.view.View
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosDepositListDetail
import com.velvevo.pub.util.showToast
import kotlinx.android.synthetic.main.activity_pos_depositing.*
import java.math.BigDecimal

/**
 * 寄存发货 / 寄存退款 (extra `title`): the open deposits of a member (extra `type` "1") or of a deposit
 * slip ("2"), number in extra `code`; the quantities typed per line are shipped or refunded.
 */
class PosDepositingList : BaseActivity() {

    val posCashPresenter = PosCashPresenter()
    private val details = ArrayList<PosDepositListDetail>()
    private var isRefund = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_depositing)
        val title = intent.getStringExtra("title") ?: "寄存发货"
        // Only the exact title 寄存退款 selects refund; a missing title defaults to shipping.
        isRefund = title == "寄存退款"
        toolbarStyle(title = title)
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        val code = intent.getStringExtra("code") ?: ""
        depositing_info.text = (if (intent.getStringExtra("type") == "1") "会员编号：" else "寄存单号：") + code
        depositing_confirm.text = if (isRefund) "确认退款" else "确认发货"
        depositing_confirm.setOnClickListener { confirm() }
        load()
    }

    private fun load() {
        // A missing type is sent as "1" and a missing code as "".
        posCashPresenter.depositing(intent.getStringExtra("type") ?: "1", intent.getStringExtra("code") ?: "") { list ->
            details.clear()
            details.addAll(list)
            depositing_container.removeAllViews()
            for (detail in details) {
                depositing_container.addView(PosDepositDetailView(this, detail, posCashPresenter) { refreshTotal() })
            }
            // The empty view appears when nothing is left on deposit.
            depositing_empty.visibility = if (details.isEmpty()) View.VISIBLE else View.GONE
            refreshTotal()
        }
    }

    private fun refreshTotal() {
        // Each nowPickUpQty is parsed as a BigDecimal, and a non-numeric value throws; 1.5 and 2
        // give 3.5.
        depositing_total.text = (if (isRefund) "本次退款数量：" else "本次发货数量：") + details.sumOf { BigDecimal(it.nowPickUpQty) }
    }

    private fun confirm() {
        // Only lines with a positive quantity are sent; 0 lines are left out.
        val lines = details.filter { BigDecimal(it.nowPickUpQty).signum() > 0 }
        if (lines.isEmpty()) {
            showToast(if (isRefund) "请录入本次退款数量" else "请录入本次发货数量")
            return
        }
        posCashPresenter.pickUp(isRefund, lines) { result ->
            showToast(if (isRefund) "退款成功，退款金额￥" + result.optString("refundAmount") else "发货成功")
            load()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
    }
}
