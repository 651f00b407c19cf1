package com.erp.aiqin.aiqin.activity.mine.external

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import server.objects
import java.net.URL
import java.time.Duration

class ExternalFragmentTest : AppTest() {

    private fun recharges(): List<JSONObject> = server.data("external").getJSONArray("recharges").objects()

    /** The external collection screen, its amount dialog filled with [amount] and [description]. */
    private fun amountDialog(fragment: ExternalFragment, amount: String, description: String = ""): Dialog {
        fragment.requireView().findViewById<TextView>(R.id.external_collect).performClick()
        return ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.dialog_content).setText(amount)
            findViewById<EditText>(R.id.dialog_description).setText(description)
        }
    }

    /** Lets the three seconds to the next poll pass. */
    private fun nextPoll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text

    @Test
    fun collectionIsPolledUntilPaidThenTheNextStarts() {
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        logIn("zhang")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ExternalFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // An empty amount sends nothing; a refused amount keeps the dialog open with the server's message.
        var dialog = amountDialog(fragment, "")
        dialog.findViewById<TextView>(R.id.dialog_confirm).performClick()
        waitFor { true }
        dialog.findViewById<EditText>(R.id.dialog_content).setText("0")
        dialog.findViewById<TextView>(R.id.dialog_confirm).performClick()
        waitFor { message() == "请输入正确的收款金额" }
        assertTrue(dialog.isShowing && recharges().isEmpty())

        dialog = amountDialog(fragment, "12.5", "定金")
        dialog.findViewById<TextView>(R.id.dialog_confirm).performClick()
        waitFor { fragment.scanHandler != null }
        val scan = ShadowDialog.getLatestDialog()
        assertEquals("¥12.50", scan.findViewById<TextView>(R.id.external_amount).text)
        assertTrue(!dialog.isShowing && scan.isShowing)
        assertEquals(listOf("EX1001" to "0"), recharges().map { it.getString("id") to it.getString("payStatus") })
        // the collection's QR picture shows
        waitFor { scan.findViewById<ImageView>(R.id.external_scan).drawable is BitmapDrawable }

        // Unpaid: the next poll is set three seconds on.
        nextPoll()
        waitFor { fragment.scanHandler!!.hasMessages(0) }
        assertEquals(1, recharges().size)
        // The payer pays; the next poll sees it and starts a collection of the same amount.
        URL("${server.url}/api/account/recharge/pay?id=EX1001&payType=%E5%BE%AE%E4%BF%A1").readText()
        nextPoll()
        waitFor { recharges().size == 2 }
        assertEquals("微信收款12.50元", toast())
        assertEquals(listOf("12.50", "定金", "0"), recharges()[1].let { listOf(it.getString("chargeAmount"), it.getString("description"), it.getString("payStatus")) })
        waitFor { fragment.scanHandler!!.paramsId.element == "EX1002" && fragment.scanHandler!!.hasMessages(0) }

        // Closing the code's dialog only closes it.
        scan.findViewById<TextView>(R.id.external_close).performClick()
        assertTrue(!scan.isShowing)
    }
}
