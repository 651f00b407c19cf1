/*
 * Callback, usable as an (ExternalBean) -> Unit function, that either closes the handler's dialog
 * on status "3" or posts message 0 again.
 */
package com.erp.aiqin.aiqin.util

import com.velvevo.business.erp.ExternalBean
import com.velvevo.pub.util.showToast

open class PayStatusChecker(private val handler: ScanPayHandler) : Function1<ExternalBean, Unit> {
    override fun invoke(bean: ExternalBean) {
        if (bean.payStatus == "3") {
            showToast(bean.payType + "收款" + bean.chargeAmount + "元")
            //支付成功 关闭dialog
            handler.dialog.dismiss()
            return
        } else {
            // Every other status, null included, posts message 0 after 3000 ms.
            handler.sendEmptyMessageDelayed(0, 3000)
        }
    }
}
