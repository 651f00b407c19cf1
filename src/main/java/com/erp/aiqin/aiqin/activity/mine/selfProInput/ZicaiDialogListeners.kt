package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.ProductValidBean
import com.velvevo.pub.util.hideKeyboard

/**
 * A tap on the product dialog shows the product's picture full-screen.
 */
class LayoutClickListener(private val productBean: ProductValidBean, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ShowImageActivity::class.java).putExtra("url", productBean.imgUrl))
    }
}

/**
 * Cancel of the product dialog: hides the keyboard of its six fields and closes it.
 */
class ClickOneListener(
    private val price1: VelveVoEditText, private val price2: VelveVoEditText, private val price3: VelveVoEditText,
    private val price4: VelveVoEditText, private val addQty: VelveVoEditText, private val addPrice: VelveVoEditText,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listOf(price1, price2, price3, price4, addQty, addPrice).forEach { hideKeyboard(it.editText) }
        dialog.dismiss()
    }
}

/**
 * Opens the category picker; its choice comes back with request code 1.
 */
class CategoryClickListener(private val activity: SelfProductInputActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, ZicaiCategoryActivity::class.java), 1)
    }
}
