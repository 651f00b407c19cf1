package com.erp.aiqin.aiqin.activity

import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.fragment.MineFragment

/**
 * The single-store home: the Mine (我的) tab.
 */
class MainActivity : BaseActivity() {

    private val mineFragment = MineFragment()
    private var resumedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.beginTransaction().add(R.id.main_container, mineFragment).commit()
    }

    override fun onResume() {
        super.onResume()
        // Shown again (back from another screen): the tab reloads its header.
        if (resumedOnce) mineFragment.change() else resumedOnce = true
    }
}
