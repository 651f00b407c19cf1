/*
 * Handles message 0 by asking the presenter for external detail from a fixed endpoint, passing a
 * PosScanDetailCallback that wraps this handler; any other message code is ignored.
 */
package com.erp.aiqin.aiqin.util

import android.os.Handler
import android.os.Message

import androidx.appcompat.app.AlertDialog

import com.velvevo.business.erp.PosCollectionPresenter

import kotlin.jvm.internal.Ref

class PosScanHandler(private val presenter: PosCollectionPresenter, private val paramsId: Ref.ObjectRef<String>, internal val dialog: AlertDialog): Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            0 -> {
                // paramsId is read when the message arrives, so an id set after construction is
                // the one used.
                presenter.getExternalDetail("https://api.retail.example/api/account/recharge/detail", paramsId.element, PosScanDetailCallback(this))
            }
        }
    }
}
