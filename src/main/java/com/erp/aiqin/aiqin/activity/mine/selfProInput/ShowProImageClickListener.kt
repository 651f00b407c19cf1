package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.app.Activity
import android.content.Intent
import android.view.View
import com.velvevo.business.erp.ProductValidBean

/**
 * A tap on the product dialog shows the product's picture full-screen.
 */
class ShowProImageClickListener(private val productBean: ProductValidBean, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ShowImageActivity::class.java).putExtra("url", productBean.imgUrl))
    }
}
