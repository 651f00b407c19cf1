/*
 * Shows the stored user id. On confirm it posts a gateway message with inter_id "302" through
 * LoginPresenter, taking the reason fields from the intent extras. The screen closes only when the
 * presenter's receive callback delivers "logout_sucess".
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

import android.os.Bundle
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.pub.util.getSharedPreString

/**
 * The last cancellation step: sends the request with the reason chosen before (extras `type`, `reason_other`).
 */
class LogoutConfirmActivity : BaseActivity(), LoginView {

    private val loginPresenter = LoginPresenter()

    /**
     * Left empty; this screen does nothing with a login result.
     */
    override fun loginSuccess(store: String?, storeId: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_confirm)
        toolbarStyle(0, "注销申请", null, null, null, true)
        loginPresenter.attachView(this)
        findViewById<TextView>(R.id.account_tv).text = getSharedPreString("sp_user_id", "")
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val message = BaseMessageBean().apply { inter_id = "302"; reason = intent.getStringExtra("type") ?: ""; reason_other = intent.getStringExtra("reason_other") ?: "" }
            // The message is sent as JSON under the single key "message", and each tap sends a new
            // request.
            loginPresenter.postRequest(HttpRequestUrl.getUrl(XApiService.LOGOUT), hashMapOf("message" to gsonIns.toJson(message)))
        }
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // Any other type is ignored, and the screen stays open.
        if (type == "logout_sucess") finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
    }
}
