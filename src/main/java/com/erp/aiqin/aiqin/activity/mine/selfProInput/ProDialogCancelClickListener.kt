package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.hideKeyboard

/**
 * Cancel of the product dialog: hides the keyboard of its six fields and closes it.
 */
class ProDialogCancelClickListener(
    private val price1: VelveVoEditText, private val price2: VelveVoEditText, private val price3: VelveVoEditText,
    private val price4: VelveVoEditText, private val addQty: VelveVoEditText, private val addPrice: VelveVoEditText,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listOf(price1, price2, price3, price4, addQty, addPrice).forEach { hideKeyboard(it.editText) }
        dialog.dismiss()
    }
}
