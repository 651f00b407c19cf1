/*
 * Logs a user in, either silently from a saved user ID and an in-memory password or from typed
 * credentials. It stores the permission flags from the reply in shared preferences and reports the
 * result to the view. Both ways go through login, which also adds a tenantId header filter to the
 * network manager. postRequest sends a separate request and reports its result by broadcasts
 * instead of view calls.
 */
package com.velvevo.business.common

import android.app.Activity
import android.util.Log
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.oss.R
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.NetworkFilter
import com.velvevo.pub.NetworkInfo
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.PUBLIC_USER_PWD
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreInt
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import org.json.JSONObject

class LoginPresenter : BasePresenter<LoginView>() {

    /**
     * 静默登录
     */
    fun silentLogin(url: String) {
        // Silent login needs both the user ID saved by an earlier successful login and the
        // password held in memory. If either is empty, no request is sent and the view is told
        // that silent login failed.
        val userId = getSharedPreString("sp_user_id", "") // 获取用户 ID
        val userPwd = PUBLIC_USER_PWD // 获取用户 pwd
        if (userId.isNotEmpty() && userPwd.isNotEmpty()) {
            login(url, userId, userPwd)
        } else {
            mvpView.silentLoginFail()
        }
    }

    /**
     * 用户名密码登录
     */
    fun highProfileLogin(url: String, user: String, pwd: String) {
        // Empty fields stop here with a toast and send no request. Only this path shows a progress
        // dialog.
        if (user.isEmpty()) {
            showToast(R.string.pub_toast_msg_1)
            return
        }
        if (pwd.isEmpty()) {
            showToast(R.string.pub_toast_msg_2)
            return
        }
        login(url, user, pwd, true)
    }

    private fun login(url: String, user: String, pwd: String, isShowDialog: Boolean = false) {
        val map = HashMap<String, String>()
        map["username"] = user // 用户名
        map["password"] = pwd // 密码
        // Before the request, this registers a filter that writes the tenantId header into the
        // request info passing through the manager.
        PUBLIC_NETWORK_MANAGER.addNetworkFilter(object : NetworkFilter {
            override fun doFilter(activity: Activity?, info: NetworkInfo): Boolean {
                info.header["tenantId"] = "aq"
                return false
            }
        })
        PUBLIC_NETWORK_MANAGER.post(this@LoginPresenter, url, map, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                putSharedPreString("sp_user_id", user) // 存储用户 ID
                PUBLIC_USER_PWD = pwd // 用户 pwd 只留在内存
                // A missing or JSON-null imId is stored as a single space, not as the text "null"
                // that optString would return. The key is the same as SP_ACCOUNT_USER_ID.
                val imId = if (result.isNull("imId")) " " else result.optString("imId")
                putSharedPreString("imid", imId) // imId
                // optInt returns 0 both for a missing size and for a real 0. In either case the
                // store count saved earlier is kept.
                if (result.optInt("size") != 0) {
                    putSharedPreInt("sp_store_num", result.optInt("size")) // 存储门店数量
                }
                if (!result.isNull("manager")) {
                    putSharedPreBoolean(SP_LOGIN_MANAGER, result.optBoolean("manager"))
                }
                //门店利润额是否展示
                Log.d("login","====allowViewHOProfit:${result.optString("allowViewHOProfit")}")
                // These flags are stored only when present and non-null. A flag is true only when
                // its text is exactly "1", so 1 or "1" gives true, while 0, "0" or "true" gives
                // false.
                if (!result.isNull("allowViewHOProfit")) {
                    putSharedPreBoolean(SP_LOGIN_IS_SHOW_DATA_AMOUNT, result.optString("allowViewHOProfit") == "1")
                }
                // 1是显示申请商品，0是不能申请商品
                if (!result.isNull("productApplyAuth")) {
                    putSharedPreBoolean(SP_LOGIN_IS_SHOW_PRODUCT_APPLY, result.optString("productApplyAuth") == "1")
                }
                // 1是显示所有门店
                if (!result.isNull("hoData")) {
                    putSharedPreBoolean(SP_LOGIN_IS_SHOW_STORE_ALL, result.optString("hoData") == "1")
                }
                val sessionId = result.optString("sessionId")
                putSharedPreString("jsessionid", sessionId)
                // A missing deptName or id reaches the view as an empty string.
                mvpView.loginSuccess(result.optString("deptName"), result.optString("id"))
            }

            // On either login path, a server error dismisses the dialog, shows the message and
            // reports silentLoginFail to the view, without calling the default handling.
            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                dismiss()
                showToast(errorMsg)
                mvpView.silentLoginFail()
            }
        })
    }

    /**
     * Sends [params] to the app gateway. A successful account cancellation is remembered
     * (`isRegistAccount`) and closes the cancellation screens (`logout_sucess`).
     */
    fun postRequest(url: String, params: HashMap<String, String>) {
        // Server errors and network failures end the same way: each sends logout_fail after the
        // default handling.
        PUBLIC_NETWORK_MANAGER.post(this, url, params, object : NetworkCallbackImpl(false, activity) {
            override fun success() {
                super.success()
                putSharedPreBoolean("isRegistAccount", true)
                notifyReceivers("logout_sucess")
            }

            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                notifyReceivers("logout_fail")
            }

            override fun fail(t: Throwable?) {
                super.fail(t)
                notifyReceivers("logout_fail")
            }
        })
    }
}

/**
 * 用户 ID
 */
const val SP_ACCOUNT_USER_ID = "imid"

/**
 * 是否显示门店利润额
 */
const val SP_LOGIN_IS_SHOW_DATA_AMOUNT = "IS_SHOW_DATA_SALE_AMOUNT"

/**
 * 存储该用户是否为店长
 */
const val SP_LOGIN_MANAGER = "login_manager"

/**
 * 是否显示申请商品
 */
const val SP_LOGIN_IS_SHOW_PRODUCT_APPLY = "productApplyAuth"

/**
 * 是否显示所有门店
 */
const val SP_LOGIN_IS_SHOW_STORE_ALL = "SP_LOGIN_IS_SHOW_STORE_ALL"
