package com.erp.aiqin.aiqin.activity.mine.inventory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.application.base.view.VelveVoEditText

/**
 * The bar-code scanner. The camera is a device this build can't have, so the code is typed in; it goes
 * back to the caller (request 0) as the extra "code".
 */
class ScanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        toolbarStyle(title = "扫码")
        findViewById<android.view.View>(R.id.scan_confirm).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("code", findViewById<VelveVoEditText>(R.id.scan_code).editText.text.toString().trim()))
            finish()
        }
    }

    companion object {
        fun newInstance(activity: Activity, isContinuous: Boolean) {
            activity.startActivityForResult(Intent(activity, ScanActivity::class.java).putExtra("isContinuous", isContinuous), 0)
        }
    }
}
