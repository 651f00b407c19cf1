package com.erp.aiqin.aiqin.activity.mine.inventory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity

/**
 * The barcode scanner. The camera is a device this app can't have here, so the code is typed in
 * and handed back as the extra "code" (request code 0).
 */
class ScanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        toolbarStyle(title = "扫描条码")
        findViewById<TextView>(R.id.scan_confirm).setOnClickListener {
            val code = findViewById<EditText>(R.id.scan_code).text.toString().trim()
            if (code.isNotEmpty()) {
                setResult(Activity.RESULT_OK, Intent().putExtra("code", code))
                finish()
            }
        }
    }

    companion object {
        /**
         * [isContinuous] is kept for the callers; this scanner hands back one code.
         */
        fun newInstance(activity: Activity, isContinuous: Boolean) {
            activity.startActivityForResult(Intent(activity, ScanActivity::class.java).putExtra("isContinuous", isContinuous), 0)
        }
    }
}
