package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity

/**
 * The coupon centre: one [CouponsFragment] per tab, made when its tab is first chosen and kept
 * (hidden) afterwards, so it still takes the notices of the other tabs.
 */
class CouponsActivity : BaseActivity() {

    /** The tabs: the fragment's "status" and the tab's view. */
    private val tabs = listOf("10" to R.id.coupon_tab_get, "0" to R.id.coupon_tab_unused, "1" to R.id.coupon_tab_used, "2" to R.id.coupon_tab_expired)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupons)
        toolbarStyle(title = "优惠券")
        tabs.forEach { (status, id) -> findViewById<TextView>(id).setOnClickListener { showTab(status) } }
        showTab(tabs[0].first)
    }

    private fun showTab(status: String) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEach { (s, id) ->
            val fragment = supportFragmentManager.findFragmentByTag(s)
            if (s == status) {
                if (fragment == null) {
                    transaction.add(R.id.coupon_container, CouponsFragment().apply { arguments = Bundle().apply { putString("status", s) } }, s)
                } else {
                    transaction.show(fragment)
                }
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
            findViewById<TextView>(id).setTextColor(ContextCompat.getColor(this, if (s == status) R.color.customer_blue else R.color.color_333333))
        }
        transaction.commitNow()
    }
}
