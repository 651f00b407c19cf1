/*
 * Polls a recharge's payment state. For each message whose what is 0, it asks the presenter for
 * the detail of the id currently in paramsId. While payStatus is not "3", it schedules another
 * message 0 three seconds later. Once payStatus is "3", it toasts the pay type and amount, makes
 * one recharge call with the stored amount and description, and schedules no further message.
 * Other message codes are ignored.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import com.velvevo.business.erp.ExternalPresenter
import com.velvevo.pub.util.showToast
import kotlin.jvm.internal.Ref

class ExternalScanHandler(private val externalPresenter: ExternalPresenter, internal val paramsId: Ref.ObjectRef<String>, private val amount: String, private val description: String, internal val context: Context?, internal val eternalScan: ImageView?, private val count: Ref.IntRef) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        //定时调用externalPresenter.getExternalDetail，直到收款成功
        when (msg.what) {
            0 -> {
                externalPresenter.getExternalDetail("https://erp-api.example/api/account/recharge/detail", paramsId.element) { status ->
                    if (status.payStatus == "3") {
                        showToast("${status.payType}收款${status.chargeAmount}元")
                        externalPresenter.getExternalAmount("https://erp-api.example/api/account/recharge/recharge", amount, description, ExternalScanAmountCallback(this), ExternalScanErrorCallback(this))
                    } else {
                        this@ExternalScanHandler.sendEmptyMessageDelayed(0, 3 * 1000L)
                    }
                }
            }
            else -> {
            }
        }
    }


}
