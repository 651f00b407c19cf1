/*
 * Shows the signed-in account id and lets the user submit a logout request after confirming a
 * dialog. The request goes through a LoginPresenter, and results come back through receive. A
 * progress dialog is shown when the request starts. It is dismissed on either result, and the
 * activity closes only on success.
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.getSharedPreString
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity


class LogoutMainActivity : BaseActivity(), LoginView {
  private val loginPresenter = LoginPresenter()
  override fun loginSuccess(store: String?, storeId: String?) {
  }


  private var dialog: Dialog? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_logout_main)

    toolbarStyle(0, "注销申请", null, null, null, true)
    initData()
    initListeners()
  }


  override fun silentLoginFail() {
    super.silentLoginFail()
  }

  private fun initListeners() {
    // The dialog is built here, before the click listener, so it exists by the time the confirm
    // callback shows it.
    dialog = createNetworkDialog(this)
    findViewById<TextView>(R.id.next).setOnClickListener {
      showConfirmDialog(this, "确认提交注销申请？","自发出申请日起，3个工作日内emr会专人联系用户，请及时留意通知消息","取消", "确认") {
        if (it) {
          dialog?.show()
          // The body is a single "message" entry holding a BaseMessageBean serialized to JSON,
          // with inter_id set to "302".
          loginPresenter.postRequest(
            HttpRequestUrl.getUrl(XApiService.LOGOUT), hashMapOf("message" to gsonIns.toJson(BaseMessageBean().apply { inter_id = "302" }))
          )
        }
      }
    }
  }

  private fun initData() {
    loginPresenter.attachView(this)

    // Shows the stored "sp_user_id" value, or an empty string if none is stored.
    findViewById<TextView>(R.id.account_tv).text = getSharedPreString("sp_user_id", "")
  }

  override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
    // Only these two type strings are acted on. On failure the dialog is dismissed but the screen
    // stays open, so the user can submit again.
    when (type) {

      "logout_sucess" -> {
        dialog?.dismiss()
        finish()
      }
      "logout_fail" -> dialog?.dismiss()
    }
  }
}
