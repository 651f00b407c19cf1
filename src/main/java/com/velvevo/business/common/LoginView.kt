/*
 * Receives the log-in result; the silent-failure hook does nothing by default.
 */
package com.velvevo.business.common

import com.velvevo.pub.BaseView

interface LoginView : BaseView {
    fun loginSuccess(store: String?, storeId: String?)
    fun silentLoginFail() {}
}
