/*
 * Handles a tap on a business-unit row. It saves the unit's code, then asks the activity's
 * selectDeptPresenter to select it by id. In the callback it saves the type, broadcasts the
 * change, clears open activities and opens the next screen. The headquarters id leads to
 * MainAllActivity; any other unit leads to MainActivity or DataMinAppActivity, depending on two
 * role flags.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import com.velvevo.business.common.DeptBean
import com.velvevo.pub.util.clearAllActivity
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.jumpNewPageAndFinish
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString

/**
 * 业务单位的点击事件
 * **/
class StoreItemClickListener(private val adapter: StoreAdapter, private val bean: DeptBean?) :
        View.OnClickListener {
    override fun onClick(v: View?) {

        // The code is saved before the request is sent, not inside the callback.
        putSharedPreString("store_code", bean?.code!!)
        adapter.activity.selectDeptPresenter.selectDept("https://app.retail.example/api/auth/bizdept",
                bean!!.id, true){
            // A null deptType is stored as "5".
            putSharedPreString("store_type", bean?.deptType ?: "5")
            // Compared against the same literal StoreActivity passes when it builds its
            // headquarters row.
            if (bean!!.id != "1001576085070235518") {

                notifyReceivers("change_store")
                clearAllActivity()

                val isSelling = getSharedPreBoolean("isSelling",false)
                val isSOAdmin = getSharedPreBoolean("isSOAdmin",false)

                // Both flags must be true to open MainActivity.
                if(isSelling && isSOAdmin){
                    jumpNewPageAndFinish(adapter.activity, MainActivity::class.java)
                }else{
                    jumpNewPageAndFinish(adapter.activity, DataMinAppActivity::class.java)
                }

            } else {
                notifyReceivers("change_all_store")
                clearAllActivity()
                jumpNewPageAndFinish(adapter.activity, MainAllActivity::class.java)

            }
        }
    }

}
