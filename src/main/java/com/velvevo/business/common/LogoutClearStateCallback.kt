/*
 * After the server confirms the logout, this runs the base success handling. It then removes the
 * push account for the store id saved under sp_store_id, which is empty when none is saved. Next
 * it clears the log-in state, and last it runs the caller's onSuccess.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.clearLoginState
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.push.deleteAccount

class LogoutClearStateCallback(
        private val presenter: LogoutPresenter,
        private val onSuccess: () -> Unit,
        private val isShowDialog: Boolean,
        showDialog: Boolean,
        requestActivity: Activity?) : NetworkCallbackImpl(showDialog, requestActivity) {

    override fun success() {
        super.success()
        deleteAccount(getSharedPreString("sp_store_id", ""))
        clearLoginState()
        onSuccess()
    }
}
