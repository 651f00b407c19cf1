/*
 * Shows a sales order's lines for depositing, one PosDetailView for each line, and sends the lines
 * with a positive depositQty to saveDeposit. Each view reports its edits through a callback that
 * refreshes the total. After a successful save the order is loaded again, so the views are rebuilt
 * from fresh data.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosDepositOrderDetail
import com.velvevo.pub.util.showToast
import kotlinx.android.synthetic.main.activity_pos_deposit_order.*

/**
 * 按单寄存: the lines of the sales order whose number (extra `code`) was entered; the quantities typed
 * per line are deposited for the order's member.
 */
class PosDepositOrderList : BaseActivity() {

    val posCashPresenter = PosCashPresenter()
    private val details = ArrayList<PosDepositOrderDetail>()
    private var orderCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_deposit_order)
        toolbarStyle(title = intent.getStringExtra("title") ?: "按单寄存")
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        // A missing extra becomes "", which is still sent to depositOrder.
        orderCode = intent.getStringExtra("code") ?: ""
        deposit_confirm.setOnClickListener { confirm() }
        load()
    }

    private fun load() {
        posCashPresenter.depositOrder(orderCode) { order ->
            deposit_order_info.text = "销售单号：" + order.code + "    会员：" + order.memberName
            details.clear()
            details.addAll(order.details)
            // Views are removed and rebuilt on every load so they match the new details.
            deposit_container.removeAllViews()
            for (detail in details) {
                deposit_container.addView(PosDetailView(this, detail, posCashPresenter) { refreshTotal() })
            }
            refreshTotal()
        }
    }

    private fun refreshTotal() {
        // The sum of the typed quantities: 2 and 3 show 本次寄存：5.
        deposit_total.text = "本次寄存：" + details.sumOf { it.depositQty }
    }

    private fun confirm() {
        // Lines at 0 are left out; when none remain a toast is shown and nothing is sent.
        val lines = details.filter { it.depositQty > 0 }
        if (lines.isEmpty()) {
            showToast("请录入本次寄存数量")
            return
        }
        posCashPresenter.saveDeposit(orderCode, lines) { result ->
            showToast("寄存成功，寄存单号：" + result.optString("code"))
            load()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
    }
}
