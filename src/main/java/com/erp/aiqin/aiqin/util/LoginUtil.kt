package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.LogUtil_d
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The last day on which registration and account cancellation are offered.
 */
const val REGISTER_CUT_OFF_DATE = "2030-12-31"

/**
 * True once today is past [REGISTER_CUT_OFF_DATE].
 */
fun checkTimeIsUp(): Boolean =
    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) > REGISTER_CUT_OFF_DATE

/**
 * Shows [text] in [textView] with its first 《…》 opening the privacy policy and its second the
 * user agreement.
 */
fun setPolicySpannableString(activity: Activity, textView: TextView, text: String) {
    val spannable = SpannableString(text)
    val clicks = listOf(SecretProtocolClick(activity), SecretUserAgreementClick(activity))
    var from = 0
    for (click in clicks) {
        val start = text.indexOf('《', from)
        val end = text.indexOf('》', start) + 1
        if (start < 0 || end <= 0) break
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click.onClick(widget)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = 0xFF0092D3.toInt()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        from = end
    }
    textView.text = spannable
    textView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Reports an event of a page (type, sub type, seconds spent, page id) to the app's log.
 */
fun setBuryingPoint(type: String, subType: String, duration: Int, pageId: String) {
    LogUtil_d("buryingPoint", "type=$type subType=$subType duration=$duration pageId=$pageId")
}
