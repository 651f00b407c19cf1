package com.erp.aiqin.aiqin.base

import android.os.Bundle
import com.erp.aiqin.aiqin.R

/**
 * A screen that so far shows only the shared toolbar with its title (the extra "title" when given).
 */
open class PlainActivity(private val screenTitle: String) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        toolbarStyle(title = intent.getStringExtra("title") ?: screenTitle)
    }
}
