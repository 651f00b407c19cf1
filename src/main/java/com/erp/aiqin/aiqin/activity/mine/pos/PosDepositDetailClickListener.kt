package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.createMsgDialog

/**
 * A deposited line's unique code: shown whole in a message.
 */
class PosDepositDetailClickListener(private val context: PosDepositingList, private val unicode: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (unicode.text.isNotEmpty()) createMsgDialog(context, "唯一码", unicode.text.toString())
    }
}
