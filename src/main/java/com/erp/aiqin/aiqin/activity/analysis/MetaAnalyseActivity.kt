package com.erp.aiqin.aiqin.activity.analysis

import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity

/**
 * 汇总分析 of a reserve's orders: hosts PropertyFragment with the extras "reserveId", "orderType"
 * and "ids" (the orders, comma-separated) as its arguments.
 */
class MetaAnalyseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meta_analyse)
        toolbarStyle(title = "汇总分析")
        if (savedInstanceState == null) {
            val fragment = PropertyFragment()
            fragment.arguments = Bundle().apply {
                for (key in listOf("reserveId", "orderType", "ids")) putString(key, intent.getStringExtra(key))
            }
            supportFragmentManager.beginTransaction().add(R.id.meta_analyse_content, fragment).commit()
        }
    }
}
