/*
 * Checks a single text entry from a dialog. The keyboard is hidden first. Non-empty text goes to
 * callBack along with the current input type and the dialog, and empty text shows a prompt chosen
 * by input type and title.
 */
package com.erp.aiqin.aiqin.util

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.showToast

import kotlin.jvm.internal.Ref

class StoreUpCheckClick(
        private val inputContent: VelveVoEditText,
        private val callBack: (String, String, AlertDialog?) -> Unit,
        private val inputType: Ref.ObjectRef<String>,
        private val dialog: AlertDialog?,
        private val title: String)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        inputContent.editText.hideKeyboard()
        val content = inputContent.editText.text.toString()
        // Only empty text is rejected; whitespace counts as content.
        if (content.isNotEmpty()) {
            callBack.invoke(content, inputType.element, dialog)
        } else {
            val tip = when (inputType.element) {
                "1" -> "请录入会员编号"
                else -> {
                    // Example: with a type other than 1 and the title 按单寄存, the prompt asks for a
                    // sales order number; any other title asks for a deposit slip number.
                    if (title != "按单寄存") {
                        "请录入寄存单号"
                    } else {
                        "请录入销售单号"
                    }
                }
            }
            showToast(tip)
        }
    }
}
