/*
 * Reaches ClipboardManager through the clicked view's context and stores logisticsNo as plain text
 * labelled "logisticsNo"; nothing is shown to confirm the copy.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.velvevo.business.common.TraceBean

/**
 * Puts the package's tracking number on the clipboard.
 */
class LogisticsClickListener(private val item: TraceBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("logisticsNo", item.logisticsNo))
    }
}
