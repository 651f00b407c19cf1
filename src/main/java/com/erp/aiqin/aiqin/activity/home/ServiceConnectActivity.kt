/*
 * Shows the complaint-contact screen. Its toolbar title, texts and button colour depend on the
 * build flavor. onCreate sets the layout, toolbar and dial action, and doTimeTask fills in the
 * flavor-specific texts.
 */
package com.erp.aiqin.aiqin.activity.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.erp.aiqin.aiqin.BuildConfig
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity

/**
 * Flavors equal to JMS or JMS_BETA get one set of texts; every other flavor takes the else
 * branches.
 */
private const val mallTag = BuildConfig.FLAVOR
private const val JMS = "jms"
private const val JMS_BETA = "jmsBate"

/**
 * 服务监督投诉渠道
 */
class ServiceConnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_connect)

        toolbarStyle(title = if (mallTag == JMS || mallTag == JMS_BETA) "加盟商" else "林果")

        findViewById<TextView>(R.id.photo_service).setOnClickListener(View.OnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call, so no call permission is needed.
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")).run {
                startActivity(this)
            }
        })
    }

    override fun doTimeTask() {
        findViewById<TextView>(R.id.photo_service).text = "呼叫 4000000000"

        // Both JMS flavors share one branch, matching the title check in onCreate.
        when (mallTag) {
            JMS, JMS_BETA -> {
                findViewById<TextView>(R.id.service_connect_title).text = "安禾市场监督投诉渠道"
                findViewById<TextView>(R.id.service_connect_content).text = "安禾团队致力于为您提供更好的产品和服务，如果在过程中，您对我们的服务有任何疑问、购物过程有任何不满意的地方，请及时联系我们，我们一定会给您满意的回复。"
                findViewById<TextView>(R.id.photo_service).setBackgroundColor(Color.parseColor ("#1EB9FF"))
            }
            else -> {
                findViewById<TextView>(R.id.service_connect_title).text = "林果市场监督投诉渠道"
                findViewById<TextView>(R.id.service_connect_content).text = "林果团队致力于为您提供更好的产品和服务，如果在过程中，您对我们的服务有任何疑问、购物过程有任何不满意的地方，请及时联系我们，我们一定会给您满意的回复。"
                findViewById<TextView>(R.id.photo_service).setBackgroundColor(Color.parseColor ("#0092D3"))
            }
        }

    }
}
