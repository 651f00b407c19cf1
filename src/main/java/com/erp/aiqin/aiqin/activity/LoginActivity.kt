/*
 * Runs the login screen. In doTimeTask the activity attaches both presenters, prefills and styles
 * the form, and wires Enter, the login button and the protocol row to one login routine. That
 * routine checks the agreement checkbox and a cancelled-account flag before passing the trimmed
 * credentials to loginPresenter. The presenter reports back through loginSuccess, which either
 * opens store selection or silently selects the department and then picks the main screen from the
 * store id and two saved flags. Presenters are detached in onDestroy, and a "logout_sucess"
 * message closes the screen.
 */
package com.erp.aiqin.aiqin.activity

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.business.common.SelectDeptPresenter
import com.velvevo.business.common.SelectDeptView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_USER_PWD
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.jumpNewPageAndFinish
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.shangjia.Register2Activity
import com.erp.aiqin.aiqin.activity.mine.gotoWebviewActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.checkTimeIsUp
import com.erp.aiqin.aiqin.util.setPolicySpannableString
import kotlinx.android.synthetic.main.activity_login.*

const val BUNDLE_IS_FROM_LOGINACTIVITY = "isFromLoginActivity"

class LoginActivity : BaseActivity(), LoginView, SelectDeptView {


    /**
     * 登录业务逻辑处理类
     */
    private val loginPresenter = LoginPresenter()

    /**
     * 选择营业点的业务逻辑处理类
     */
    private val selectDeptPresenter = SelectDeptPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTransparent(true)
        setContentView(R.layout.activity_login)
    }

    /**
     * Both presenters are attached before any listener is set, so any presenter callback triggered
     * by login can reach this view.
     */
    override fun doTimeTask() {
        loginPresenter.attachView(this)
        selectDeptPresenter.attachView(this)
        initData()
        // The saved user id and this process's last password prefill the fields; unset ones leave them empty.
        et_user.editText.setText(getSharedPreString("sp_user_id", ""))
        et_pwd.editText.setText(PUBLIC_USER_PWD)
        //密码输入完回车实现登录
        et_pwd.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter fires this listener on both press and release. Only ACTION_DOWN logs in
                // and consumes the event, so one keystroke sends one request, and the release
                // returns false.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    login()
                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false
                }
            }
            false
        }
        //Button登录实现登录
        login.setOnClickListener {
            login()
        }
        //协议点击事件
        ll_protocol.setOnClickListener {
            gotoWebviewActivity(this, "http://app-static.example/distributionBrand/protocol.html")

        }
    }

    /**
     * 页面base数据初始化
     */
    private fun initData() {
        //设置隐私协议的点击事件
        setPolicySpannableString(this, ll_protocol, "我同意《爱亲加盟商隐私政策》\n           《爱亲加盟商用户协议》")
        //隐私政策框展示
        protocol_ll.visibility = View.VISIBLE
        //判断注册
        if (checkTimeIsUp()) {
            // When checkTimeIsUp returns true the register entry is hidden. Otherwise it is shown
            // and opens Register2Activity.
            tv_register.visibility = View.GONE
        } else {
            tv_register.visibility = View.VISIBLE
            tv_register.setOnClickListener { jumpNewPage(this, Register2Activity::class.java) }
        }
        //设置输入框和按钮样式
        login_account_rl.setBackgroundResource(R.drawable.shape_corner22_solid_white)
        login_pwd_rl.setBackgroundResource(R.drawable.shape_corner22_solid_white)
        login.setBackgroundResource(R.drawable.shape_corner22_solid_0092d3)
        login_account_image.visibility = View.GONE
        login_pwd_image.visibility = View.GONE
        divider1.visibility = View.GONE //分割线
        divider2.visibility = View.GONE
    }

    /**
     * 实现登录
     */
    private fun login() {
        // Both values are trimmed, so surrounding spaces never reach the presenter. Empty fields
        // are not rejected here and are passed on as empty strings.
        val userName = et_user.editText.text.toString().trim()
        val userPwd = et_pwd.editText.text.toString().trim()
        hideKeyboard(et_user.editText)
        hideKeyboard(et_pwd.editText)
        //登录之前判断隐私政策框选中状态
        if (!ll_protocol_select.isIsCheck) {
            showToast("请勾选并同意爱亲加盟商隐私政策")
            return
        }

        //注销后登录
        if (getSharedPreBoolean("isRegistAccount", false)) {
            // When the cancelled-account flag is saved and the name is "cs01", the method returns
            // at once without a request, and the toast appears 200 ms later. For any other name
            // the delayed block does nothing and login continues.
            Handler().postDelayed({
                if (userName == "cs01") {
                    showToast("您的账号已注销，请登录正确的账号！")
                }
            }, 200)
            if (userName == "cs01") {
                return
            }
        }
        loginPresenter.highProfileLogin("https://app-backend.example/api/auth/login", userName, userPwd)
    }

    /**
     * 登录成功回调
     */
    override fun loginSuccess(store: String?, storeId: String?) {
        // A null or empty store opens StoreActivity with the from-login flag set to true and
        // finishes this screen. Otherwise storeId is asserted non-null, and startMainActivity runs
        // only from the success callback of the silent department selection.
        if (store.isNullOrEmpty()) {
            val bundle = Bundle().apply {
                putBoolean(BUNDLE_IS_FROM_LOGINACTIVITY, true)
            }
            jumpNewPageAndFinish(this, StoreActivity::class.java, bundle)
        } else {
            selectDeptPresenter.silentSelectDept("https://app-backend.example/api/auth/bizdept", storeId!!) { startMainActivity(storeId) }
        }
    }

    /**
     * These overrides only forward to the interface defaults, naming the interface whose default
     * runs.
     */
    override fun silentLoginFail() {
        super<LoginView>.silentLoginFail()
    }

    override fun silentSelectDeptFail() {
        super<SelectDeptView>.silentSelectDeptFail()
    }

    override fun selectDeptSuccess() {
        super<SelectDeptView>.selectDeptSuccess()
    }

    private fun startMainActivity(storeId: String?) {
        // One fixed store id always goes to MainAllActivity. Any other store reaches MainActivity
        // only if isSelling and isSOAdmin are both saved as true. For example, isSelling true with
        // isSOAdmin false leads to DataMinAppActivity.
        if (storeId != "1001576085070235518") {
            val isSelling: Boolean = getSharedPreBoolean("isSelling", false)
            val isSOAdmin: Boolean = getSharedPreBoolean("isSOAdmin", false)
            if (isSelling && isSOAdmin) {
                jumpNewPageAndFinish(this, MainActivity::class.java)
            } else {
                jumpNewPageAndFinish(this, DataMinAppActivity::class.java)
            }
        } else {
            jumpNewPageAndFinish(this, MainAllActivity::class.java)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        //注销掉loginPresenter登录的业务逻辑处理类
        loginPresenter.detachView()
        //注销掉selectDeptPresenter选择营业点的业务逻辑处理类
        selectDeptPresenter.detachView()
    }

    /**
     * 退出销毁LoginActivity
     */
    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // Every other message type is ignored, and the list, quantity, index and extra arguments
        // are unused.
        when (type) {
            "logout_sucess" -> finish()
        }
    }
}
