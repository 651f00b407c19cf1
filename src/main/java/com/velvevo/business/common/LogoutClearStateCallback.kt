package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.clearLoginState
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.push.deleteAccount

class LogoutClearStateCallback(
        private val presenter: LogoutPresenter,
        private val sucess: () -> Unit,
        private val isShowDialog: Boolean,
        b: Boolean,
        requestActivity: Activity?) : NetworkCallbackImpl(b, requestActivity) {

    override fun success() {
        super.success()
        deleteAccount(getSharedPreString("sp_store_id", ""))
        clearLoginState()
        sucess()
    }
}
