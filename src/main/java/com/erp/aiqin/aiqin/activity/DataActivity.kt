/*
 * Builds the report menu at runtime. Each label and screen pair inflates one text row into
 * data_reports, and tapping the row opens that screen. Subclasses change only the toolbar title.
 */
package com.erp.aiqin.aiqin.activity

import android.os.Bundle
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.data.DataMainSaleInfoListActivity
import com.erp.aiqin.aiqin.activity.data.DataMainSaleTopActivity
import com.erp.aiqin.aiqin.activity.data.DataMainStoreKindSaleActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.pub.util.jumpNewPage
import kotlinx.android.synthetic.main.activity_data.*

/**
 * 报表: the sales data screens, a row each, labelled as the screen's title.
 */
open class DataActivity(private val screenTitle: String = "报表") : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data)
        toolbarStyle(title = screenTitle)
        // Rows are added in list order, so adding a report takes only one more pair here.
        for ((label, screen) in listOf("销售明细" to DataMainSaleInfoListActivity::class.java,
                "门店销售" to DataMainStoreKindSaleActivity::class.java, "热销排行" to DataMainSaleTopActivity::class.java)) {
            // attachToRoot is false, so inflate returns the row itself rather than its parent, and
            // addView below attaches it.
            val row = layoutInflater.inflate(R.layout.popup_recycler_item_text, data_reports, false) as TextView
            row.text = label
            row.setOnClickListener { jumpNewPage(this, screen) }
            data_reports.addView(row)
        }
    }
}
