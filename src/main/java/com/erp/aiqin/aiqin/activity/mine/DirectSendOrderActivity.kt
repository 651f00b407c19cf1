package com.erp.aiqin.aiqin.activity.mine

import android.content.Intent
import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_send_order.*

/**
 * 直送订单: so far only its 筛选 action, which opens the filter for its chosen codes.
 */
class DirectSendOrderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_send_order)
        toolbarStyle(title = intent.getStringExtra("title") ?: "直送订单")
        ds_filter.setOnClickListener { startActivityForResult(Intent(this, DirectSendFilterActivity::class.java), REQUEST_FILTER) }
    }

    companion object {
        private const val REQUEST_FILTER = 1
    }
}
