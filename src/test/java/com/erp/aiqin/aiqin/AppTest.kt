package com.erp.aiqin.aiqin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.erp.aiqin.aiqin.activity.LoginActivity
import com.erp.aiqin.aiqin.activity.MainActivity
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.PUBLIC_USER_PWD
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

/**
 * Base of the app's tests: the backend stand-in runs for each test and every request goes to it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        System.setProperty("api.server", server.url)
        PUBLIC_USER_PWD = ""
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("api.server")
    }

    /** Runs the main looper until [done] holds, for at most thirty seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(5)
        }
    }

    /** The next screen [activity] starts, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Starts [intent]'s screen as the system would. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { waitFor { true } }
    }

    fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get().also { waitFor { true } }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Logs in as [user] (a user with one selling store) and waits for the Mine tab of the home screen. */
    fun mine(user: String = "zhang"): MainActivity {
        val main = launch<MainActivity>(logIn(user))
        waitFor { main.text(R.id.store_name).isNotEmpty() && main.text(R.id.ava_balance).isNotEmpty() && main.findViewById<ViewGroup>(R.id.gridview_pos).childCount > 0 }
        return main
    }

    /** The Mine tab's cell labelled [label]. */
    fun MainActivity.cell(label: String): View = listOf(R.id.gridview, R.id.gridview_pos, R.id.gridview_bottom)
        .map { findViewById<ViewGroup>(it) }.flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        .first { it.findViewById<TextView>(R.id.layout_mine_tv).text.toString() == label }

    /** Logs in as [user] on the log-in screen; the screen it opens next is returned. */
    fun logIn(user: String, password: String = "123456"): Intent {
        val login = launch(LoginActivity::class.java)
        login.findViewById<VelveVoEditText>(R.id.et_user).editText.setText(user)
        login.findViewById<VelveVoEditText>(R.id.et_pwd).editText.setText(password)
        login.findViewById<VelveVoImageState>(R.id.ll_protocol_select).performClick()
        login.click(R.id.login)
        return nextStarted(login)
    }
}
