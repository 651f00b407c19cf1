package com.erp.aiqin.aiqin.util

import com.velvevo.business.erp.ExternalBean

/**
 * The collection of the amount entered has started: the amount dialog closes and the screen shows
 * the collection's QR code until it is paid.
 */
class ExternalAmountCallback(private val listener: ExternalDialogConfirmListener) : (ExternalBean) -> Unit {
    override fun invoke(bean: ExternalBean) {
        listener.dialog?.dismiss()
        listener.fragment?.showScan(bean, listener.dialogContent.text.toString(), listener.dialogDescription.text.toString())
    }
}
