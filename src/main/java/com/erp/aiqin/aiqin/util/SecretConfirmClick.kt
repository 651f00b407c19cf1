/*
 * Confirms a privacy-consent dialog only when the agreement check is ticked. If it is not ticked,
 * a toast asks the user to tick and agree, and the dialog stays open.
 */
package com.erp.aiqin.aiqin.util

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.showToast

import kotlin.jvm.internal.Ref

class SecretConfirmClick(private val llProtocolSelect: Ref.ObjectRef<VelveVoImageState?>, private val confirm: View.OnClickListener?, private val dialog: AlertDialog):View.OnClickListener{
    override fun onClick(v: View?) {
        if (!llProtocolSelect.element!!.isIsCheck) {
            showToast("请勾选并同意优品加盟商隐私政策和用户协议")
        } else {
            // confirm receives a null view, and when confirm is null the dialog simply closes.
            confirm?.onClick(null)
            dialog.dismiss()
        }
    }
}
