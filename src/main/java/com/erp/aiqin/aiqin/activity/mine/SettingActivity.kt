/*
 * A settings screen that shows the user's store and profile details, loads user data through a
 * presenter, and offers cache clearing, an order-notification switch, policy pages and logout.
 * Shared preferences are the state that links the pieces: initData reads them, loadUserMsgSuccess
 * writes the server's notification flags into them, and updateOtoOrderNotification re-reads them
 * to draw the switch row. Both presenters are attached in initData before any request and detached
 * in onDestroy. Listeners for cache clearing, the switch and logout are set in doTimeTask rather
 * than in onCreate.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import android.view.View

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.common.LogoutPresenter
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.putSharedPreBoolean
import com.erp.aiqin.aiqin.BuildConfig
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.home.shangjia.LogoutMainActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.helper.checkOToNotificationPermission
import com.erp.aiqin.aiqin.util.checkTimeIsUp

import kotlinx.android.synthetic.main.activity_setting.*

import java.io.File

class SettingActivity : BaseActivity(), BaseView, UserCenterView {

    val userCenterPresenter = UserCenterPresenter()
    private val logoutPresenter = LogoutPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        toolbarStyle(0, "设置", null, null, null, true)
        initData()
    }

    private fun initData() {
        userCenterPresenter.attachView(this)
        logoutPresenter.attachView(this)
        // The user info block is hidden only when both flags are true; in every other case the
        // stored store name is shown, falling back to an empty string.
        var isSelling = getSharedPreBoolean("isSelling", false)
        var isSoAdmin = getSharedPreBoolean("isSOAdmin", false)
        if (isSelling && isSoAdmin) {
            user_info_cl.visibility = View.GONE
        } else {
            user_info_cl.visibility = View.VISIBLE
            store_name.text = getSharedPreString("sp_store_name", "")
            // The store name becomes clickable only when the stored store count is above one; the
            // default of -1 means a count that was never saved adds no listener.
            if (getSharedPreInt("sp_store_num", -1) > 1) {
                store_name.setOnClickListener {
                    jumpNewPage(this, StoreActivity::class.java)
                }
            }
        }
        // Here the switch reflects cached preferences only; loadUserMsgSuccess refreshes them once
        // the server replies.
        updateOtoOrderNotification()
        loadUserMsg()
        // The policy row is hidden for every build flavor other than "jms", though its click
        // listener is still attached below.
        if (BuildConfig.FLAVOR != "jms") {
            rl_policy_rl.visibility = View.GONE
        }
        rl_policy_rl.setOnClickListener {
            gotoWebviewActivity(
                this@SettingActivity
                , "http://static.vendor.example/distributionBrand/protocol.html"
            )
        }
        rl_protocol_rl.setOnClickListener {
            gotoWebviewActivity(
                this@SettingActivity
                , "http://static.vendor.example/distributionBrand/velvevo_user_agreement.html"
            )
        }

        //注销相关信息
        if (checkTimeIsUp()) {
            // The account-cancellation entry is hidden when checkTimeIsUp returns true and shown
            // otherwise.
            rl_logout_rl.visibility = View.GONE
        } else {
            rl_logout_rl.visibility = View.VISIBLE
        }

        rl_logout_rl.setOnClickListener {
            jumpNewPage(this, LogoutMainActivity::class.java)
        }
        toolbar_title.setOnClickListener {
        }

    }

    /**
     * The row is shown only when o2oMsgOrder is stored as true, and the switch takes o2oMsgSwitch;
     * both default to false when absent.
     */
    private fun updateOtoOrderNotification() {
        if (getSharedPreBoolean("o2oMsgOrder", false)) {
            rl_oto_swtich.visibility = View.VISIBLE
            oto_switch.setCheck(getSharedPreBoolean("o2oMsgSwitch", false))
        } else {
            rl_oto_swtich.visibility = View.GONE
        }
    }


    override fun doTimeTask() {
        rl_clear_cache.setOnClickListener {
            deleteDir(cacheDir)
        }
        oto_switch.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(element: Boolean) {
                // Turning the switch on without notification permission flips it back and sends no
                // request.
                if (element && !checkOToNotificationPermission(this@SettingActivity)) {
                    oto_switch.setCheck(!element)
                    return
                }
                // The first callback does nothing; the second flips the switch back to its
                // previous state.
                userCenterPresenter.setOtoSwitch("https://api.vendor.example/api/user/upate/switch/"
                        , element
                        , {}
                        , { oto_switch.setCheck(!element) })
            }

        })

        btn_logout.setOnClickListener {
            logoutPresenter.logout("https://api.vendor.example/api/auth/logout")
        }

    }



    /**
     * Shows a dialog by default; the only call in this class uses that default.
     */
    private fun loadUserMsg(isShowDialog: Boolean = true) {
        userCenterPresenter.loadUserMsg(
                "https://api.vendor.example/api/user/center/"
                , isShowDialog
        )
    }

    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        user_name.text = userMsgBean.empName
        user_rank.text = userMsgBean.dutyName
        putSharedPreBoolean("o2oMsgOrder", userMsgBean.o2oOrderMessage)
        // The switch counts as on only when the server value is exactly "0": "0" stores true,
        // while "1" or null stores false.
        putSharedPreBoolean("o2oMsgSwitch", userMsgBean.o2oOrderMessageSwitch != null && userMsgBean.o2oOrderMessageSwitch == "0")

        // The permission check runs only when the feature is offered and the switch is on.
        if (getSharedPreBoolean("o2oMsgOrder", false) && getSharedPreBoolean("o2oMsgSwitch", false)) {
            checkOToNotificationPermission(this)
        }
        updateOtoOrderNotification()
    }

    // 递归删除文件夹
    fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }


    override fun onDestroy() {
        super.onDestroy()
        logoutPresenter.detachView()
        userCenterPresenter.detachView()
    }

}
