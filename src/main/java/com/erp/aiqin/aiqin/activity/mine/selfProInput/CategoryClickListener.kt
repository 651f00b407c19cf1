package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.content.Intent
import android.view.View

/**
 * Opens the category picker; its choice comes back with request code 1.
 */
class CategoryClickListener(private val activity: SelfProductInputActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, ZicaiCategoryActivity::class.java), 1)
    }
}
