package com.erp.aiqin.aiqin.activity.mine.selfProInput

import com.velvevo.pub.util.showToast

/**
 * The barcode can't be used: the server's reason, and the barcode is cleared.
 */
class CheckProductValidFailure(private val activity: SelfProductInputActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        showToast(msg)
        activity.updateProCode()
    }
}
