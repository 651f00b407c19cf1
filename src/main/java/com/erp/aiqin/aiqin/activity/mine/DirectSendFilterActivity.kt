package com.erp.aiqin.aiqin.activity.mine

import android.content.Intent
import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_send_filter.*

/**
 * 直送订单筛选: the order status and the payment status, each picked on a wheel; 确定 hands both
 * codes back to the screen that asked, as the result extras "soStatus" and "status".
 */
class DirectSendFilterActivity : BaseActivity() {

    var soStatus = ""
    var status = ""

    // code to label, in the order the wheels show them
    val soStatusMap = linkedMapOf("" to "全部", "0" to "待确认", "1" to "已确认", "2" to "已发货", "3" to "已完成", "4" to "已取消")
    val statusMap = linkedMapOf("" to "全部", "0" to "未支付", "1" to "已支付")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_send_filter)
        toolbarStyle(title = "筛选")
        dsSoStatus.setOnClickListener(SoStatusClickListener(this))
        dsStatus.setOnClickListener(StatusClickListener(this))
        tv_confirm.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("soStatus", soStatus).putExtra("status", status))
            finish()
        }
    }
}
