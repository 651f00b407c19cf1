/*
 * After the server confirms the logout, this runs the base success handling. It removes the push
 * account for the store id saved under sp_store_id, which is empty when none is saved. Then it
 * shows a toast and opens the log-in screen from the request's activity.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.oss.R
import com.velvevo.pub.util.gotoLoginActivity
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.showToast
import com.velvevo.push.deleteAccount

class LogoutToLoginCallback(
        private val presenter: LogoutPresenter,
        private val isShowDialog: Boolean,
        showDialog: Boolean,
        requestActivity: Activity?) : NetworkCallbackImpl(showDialog, requestActivity) {

    override fun success() {
        super.success()
        deleteAccount(getSharedPreString("sp_store_id", ""))
        showToast(R.string.pub_toast_msg_3)
        gotoLoginActivity(activity)
    }
}
