package com.velvevo.business.common

import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

class LogoutPresenter : BasePresenter<BaseView>() {

    /**
     * Ends the session on the server, then removes the push account and returns to log-in.
     */
    fun logout(url: String, isShowDialog: Boolean = true) {
        PUBLIC_NETWORK_MANAGER.post(this, url, null, LogoutToLoginCallback(this, isShowDialog, isShowDialog, activity))
    }

    /**
     * Ends the session on the server, forgets it here, then runs [success].
     */
    fun logout(url: String, success: () -> Unit, isShowDialog: Boolean = false) {
        PUBLIC_NETWORK_MANAGER.post(this, url, null, LogoutClearStateCallback(this, success, isShowDialog, isShowDialog, activity))
    }
}
