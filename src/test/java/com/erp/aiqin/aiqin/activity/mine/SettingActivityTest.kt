/*
 * Covers the settings screen opened from Mine. It checks the user and O2O rows as the server
 * reports them, and the O2O message switch against the server and the notification setting. It
 * also covers the policy pages, cache clearing, log-out and account cancellation, and several
 * screens and click listeners built without a host. settings() waits for the user name to load, so
 * each test starts after the screen's own request has answered.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.LoginActivity
import com.erp.aiqin.aiqin.activity.home.ServiceConnectActivity
import com.erp.aiqin.aiqin.activity.home.shangjia.LogoutConfirmActivity
import com.erp.aiqin.aiqin.activity.home.shangjia.LogoutMainActivity
import com.erp.aiqin.aiqin.activity.home.shangjia.LogoutReasonSelectActivity
import com.erp.aiqin.aiqin.util.HomeDialogConfirmClickListener
import com.erp.aiqin.aiqin.util.InputClickListener
import com.erp.aiqin.aiqin.util.SecretConfirmClick
import com.tencent.android.tpush.XGPushManager
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.application.base.view.VelveVoImageState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.center
import java.io.File
import kotlin.jvm.internal.Ref

class SettingActivityTest : AppTest() {

    private fun settings(): SettingActivity {
        val main = mine()
        main.click(R.id.rl_setting)
        val settings = launch<SettingActivity>(nextStarted(main))
        // The name fills in only after the server answers, so an empty name means the screen is
        // still loading.
        waitFor { settings.text(R.id.user_name).isNotEmpty() }
        return settings
    }

    private fun SettingActivity.switch() = findViewById<VelveVoImageState>(R.id.oto_switch)

    /**
     * The store's switch value as the server holds it, a string such as 1 or 0.
     */
    private fun switchOnServer() = server.center("20000001").getString("o2oOrderMessageSwitch")

    @Test
    fun settingsShowTheUserAndTheO2oRowAsTheServerHasThem() {
        val settings = settings()
        assertEquals("张三", settings.text(R.id.user_name))
        assertEquals("店长", settings.text(R.id.user_rank))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_oto_swtich).visibility)
        assertTrue(settings.switch().isCheck)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.user_info_cl).visibility)
        // With o2oOrderMessage false on the server and isSOAdmin cleared in shared preferences, a
        // new settings screen hides the O2O row and shows the store info block instead.
        server.center("20000001").put("o2oOrderMessage", false)
        putSharedPreBoolean("isSOAdmin", false)
        val other = launch(SettingActivity::class.java)
        waitFor { other.text(R.id.user_name).isNotEmpty() }
        assertEquals(View.GONE, other.findViewById<View>(R.id.rl_oto_swtich).visibility)
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.user_info_cl).visibility)
        assertEquals("北京朝阳店", other.text(R.id.store_name))
    }

    @Test
    fun theO2oSwitchChangesTheServerUnlessNotificationsAreOffOrTheServerFails() {
        val settings = settings()
        settings.switch().performClick()
        // With notifications allowed, a tap writes the new value to the server, here 1.
        waitFor { switchOnServer() == "1" }
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With notifications disabled, the tap leaves the switch unchecked and shows a dialog
        // instead.
        shadowOf(notifications).setNotificationsEnabled(false)
        settings.switch().performClick()
        assertFalse(settings.switch().isCheck)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(notifications).setNotificationsEnabled(true)
        settings.switch().performClick()
        waitFor { switchOnServer() == "0" }
        // With the server stopped, the tap's request cannot succeed; the test waits until the
        // switch reads checked again.
        server.stop()
        settings.switch().performClick()
        waitFor { settings.switch().isCheck }
    }

    @Test
    fun policyRowsOpenTheirPagesAndClearCacheEmptiesTheCache() {
        val settings = settings()
        // Each policy row starts a web page screen whose BUNDLE_EVENT_WEBVIEW_URL extra names its
        // fixed page.
        settings.click(R.id.rl_policy_rl)
        assertEquals("http://static.vendor.example/distributionBrand/protocol.html",
            nextStarted(settings).getStringExtra("BUNDLE_EVENT_WEBVIEW_URL"))
        settings.click(R.id.rl_protocol_rl)
        assertEquals("http://static.vendor.example/distributionBrand/velvevo_user_agreement.html",
            nextStarted(settings).getStringExtra("BUNDLE_EVENT_WEBVIEW_URL"))
        // A file two levels down in cacheDir must be gone after clearing, so clearing reaches
        // nested folders.
        val cached = File(settings.cacheDir, "images/a.png").apply { parentFile!!.mkdirs(); writeText("x") }
        settings.click(R.id.rl_clear_cache)
        assertFalse(cached.exists())
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToLogIn() {
        val settings = settings()
        // The store's account is registered with the push manager first, so that log-out can be
        // seen removing it.
        XGPushManager.accounts.add("20000001")
        settings.click(R.id.btn_logout)
        assertEquals(LoginActivity::class.java.name, nextStarted(settings).component!!.className)
        assertEquals("退出登录成功", toast())
        // Log-out also ends the session on the server, leaving none.
        assertTrue(server.sessions.isEmpty())
        assertFalse(XGPushManager.accounts.contains("20000001"))
    }

    @Test
    fun cancellationClosesTheScreensAndLogInRefusesTheAccount() {
        val settings = settings()
        settings.click(R.id.rl_logout_rl)
        val cancel = launch<LogoutMainActivity>(nextStarted(settings))
        assertEquals("zhang", cancel.text(R.id.account_tv))
        // the progress dialog closes when the request fails, and with the screen when it is sent
        System.setProperty("api.server", "http://127.0.0.1:1")
        cancel.click(R.id.next)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { toast() == "服务异常，请稍后重试" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Restoring the server's URL lets the second attempt go through.
        System.setProperty("api.server", server.url)
        cancel.click(R.id.next)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { cancel.isFinishing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val login = launch(LoginActivity::class.java)
        // The protocol box is ticked first so that the log-in request is sent and the server's
        // refusal of the cancelled account comes back as a toast.
        login.findViewById<VelveVoImageState>(R.id.ll_protocol_select).performClick()
        login.click(R.id.login)
        waitFor { toast() == "该账号已注销" }
    }

    @Test
    fun theScreensAndDialogPiecesWithoutAHostWorkWhenCreated() {
        val service = launch(ServiceConnectActivity::class.java)
        // The service screen shows its phone number in the call text; tapping it starts an
        // ACTION_DIAL intent.
        assertEquals("呼叫 4000000000", service.text(R.id.photo_service))
        service.click(R.id.photo_service)
        assertEquals(Intent.ACTION_DIAL, shadowOf(service).nextStartedActivity.action)

        val reasons = launch(LogoutReasonSelectActivity::class.java)
        // Choosing the other reason keeps confirm disabled while its text box is empty. The typed
        // reason then goes to the confirm screen with type 4.
        reasons.click(R.id.reason_other_cl)
        assertFalse(reasons.findViewById<View>(R.id.confirm).isEnabled)
        reasons.findViewById<EditText>(R.id.reason_other_et).setText("门店转让")
        reasons.click(R.id.confirm)
        val next = shadowOf(reasons).nextStartedActivity
        assertEquals(LogoutConfirmActivity::class.java.name, next.component!!.className)
        assertEquals("4", next.getStringExtra("type"))
        assertEquals("门店转让", next.getStringExtra("reason_other"))

        val dialog = AlertDialog.Builder(service).setMessage("m").show()
        // The Ref holds the checkbox the listener reads at click time, so checking it afterwards
        // changes the next click's outcome.
        val box = Ref.ObjectRef<VelveVoImageState?>().apply { element = VelveVoImageState(service, null) }
        var confirmed = 0
        val click = SecretConfirmClick(box, View.OnClickListener { confirmed++ }, dialog)
        // While unchecked, a click only shows the privacy toast and does not call the wrapped
        // listener; once checked, the listener runs once.
        click.onClick(null)
        assertEquals("请勾选并同意优品加盟商隐私政策和用户协议", toast())
        box.element!!.setCheck(true)
        click.onClick(null)
        assertEquals(1, confirmed)
        var answer = ""
        // The confirm listener passes the fixed text DIALOG_CONFIRM to the input callback and
        // dismisses the dialog.
        HomeDialogConfirmClickListener(dialog, object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) { answer = msg }
        }).onClick(null)
        assertEquals("DIALOG_CONFIRM", answer)
        assertFalse(dialog.isShowing)
    }
}
