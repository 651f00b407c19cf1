/*
 * Drives the login screen against the test server: remembered credentials, a silent re-login, the
 * order of the input checks, which screen each user lands on, and the privacy links. The AppTest
 * helpers logIn, launch, toast, nextStarted and waitFor carry each flow. The server's sessions map
 * records what the backend accepted.
 */
package com.erp.aiqin.aiqin.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.WebviewActivity
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.PUBLIC_SESSION_ID
import com.velvevo.pub.util.getSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginActivityTest : AppTest() {

    @Test
    fun theLastLogInFillsTheFieldsKeepsThePasswordInMemoryAndLogsInAgainWhenTheSessionExpires() {
        logIn("zhang")
        // The password is absent from the sp_user_pwd shared preference after a log-in, yet the
        // relaunched form below still shows it, so it is held only in memory.
        assertEquals("", getSharedPreString("sp_user_pwd", ""))
        val login = launch(LoginActivity::class.java)
        assertEquals("zhang", login.findViewById<VelveVoEditText>(R.id.et_user).editText.text.toString())
        assertEquals("123456", login.findViewById<VelveVoEditText>(R.id.et_pwd).editText.text.toString())
        // Dropping every server session makes the next authenticated request fail. The arbitrary
        // bizdepts call must then log in again on its own, and the wait passes once a new session
        // bound to store 20000001 appears.
        server.sessions.clear()
        PUBLIC_NETWORK_MANAGER.get(null, "https://api.shop.example/api/auth/bizdepts", null, object : NetworkCallbackImpl() {})
        waitFor { server.sessions.values.any { it.storeId == "20000001" } }
    }

    @Test
    fun loginRefusesMissingInputTheUncheckedBoxAndAWrongPassword() {
        val login = launch(LoginActivity::class.java)
        val user = login.findViewById<VelveVoEditText>(R.id.et_user).editText
        val pwd = login.findViewById<VelveVoEditText>(R.id.et_pwd).editText
        // The checks run in a fixed order. The unchecked privacy box is reported first, then an
        // empty user name, then an empty password, and each click shows only the first rule that
        // fails.
        login.click(R.id.login)
        assertEquals("请勾选并同意爱亲加盟商隐私政策", toast())
        login.findViewById<VelveVoImageState>(R.id.ll_protocol_select).performClick()
        login.click(R.id.login)
        assertEquals("请输入用户名", toast())
        user.setText("zhang")
        login.click(R.id.login)
        assertEquals("请输入密码", toast())
        pwd.setText("wrong")
        login.click(R.id.login)
        // A wrong password passes every local check and is refused by the server, so its toast
        // arrives later and is waited for instead of asserted at once.
        waitFor { toast() == "用户名或密码错误" }
    }

    @Test
    fun loginOpensTheHomeTheStoreFlagsChooseOrStoreSelection() {
        // The users carry different store flags in the server data: zhang lands on MainActivity,
        // wang on the data home, and li on store selection.
        assertEquals(MainActivity::class.java.name, logIn("zhang").component!!.className)
        assertTrue(PUBLIC_SESSION_ID.startsWith("SESSION="))
        assertEquals("20000001", server.sessions.values.last().storeId)
        assertEquals(DataMinAppActivity::class.java.name, logIn("wang").component!!.className)
        val several = logIn("li")
        assertEquals(StoreActivity::class.java.name, several.component!!.className)
        // This extra tells the store list that log-in opened it; the back-key test in
        // StoreActivityTest relies on it.
        assertTrue(several.getBooleanExtra(BUNDLE_IS_FROM_LOGINACTIVITY, false))
    }

    @Test
    fun privacyLinksAndTheProtocolRowOpenTheWebView() {
        val login = launch(LoginActivity::class.java)
        val protocol = login.findViewById<TextView>(R.id.ll_protocol)
        // Exactly two ClickableSpans are expected. Each is clicked in the order getSpans returns
        // it, and the intent it starts is collected, so the list of URLs follows that order.
        val spans = (protocol.text as Spanned).getSpans(0, protocol.text.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val urls = spans.map {
            it.onClick(protocol)
            val intent = nextStarted(login)
            assertEquals(WebviewActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("BUNDLE_EVENT_WEBVIEW_URL")
        }
        assertEquals(listOf("http://h5.retail.example/distributionBrand/protocol.html",
            "http://h5.retail.example/distributionBrand/velvevo_user_agreement.html"), urls)
        // A click on the row itself, outside both spans, opens a third address that differs from
        // the two span links.
        protocol.performClick()
        assertEquals("http://app-static.example/distributionBrand/protocol.html",
            nextStarted(login).getStringExtra("BUNDLE_EVENT_WEBVIEW_URL"))
    }
}
