package com.erp.aiqin.aiqin.util

import android.app.Dialog
import com.velvevo.business.erp.MinDeliveryTypeBean
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ProductBean

/**
 * The answer of an input or confirm dialog: [msg] is what was entered (or a marker).
 */
interface InputClickListener {
    fun onClick(msg: String, dialog: Dialog)

    /** The delivery options confirmed in a mini-program product dialog. */
    fun onClick(bean: MinDeliveryTypeBean, dialog: Dialog?) {}

    /** The mini-program product confirmed in its edit dialog. */
    fun onClick(bean: MinProductBean, dialog: Dialog?) {}

    /** A product taken out of a selection list. */
    fun onProductRemoved(bean: ProductBean) {}
}
