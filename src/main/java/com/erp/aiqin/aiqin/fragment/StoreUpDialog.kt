/*
 * Builds the shared deposit-number dialog behind MineFragment's three deposit entries. The title
 * picks the mode: 按单寄存 hides the radio group and fixes the type at "0", while any other title
 * shows the group and starts at "1". StoreUpCheckClick receives the input, the type holder, the
 * dialog and the title, and calls back with code and type. The callback then dismisses the dialog
 * and opens target.
 */
package com.erp.aiqin.aiqin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.StoreUpCheckClick
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.jumpNewPage
import kotlin.jvm.internal.Ref

/**
 * Asks for the number of a deposit flow, then opens [target] for it with the extras `code`,
 * `type` ("0" sales order, "1" member number, "2" deposit slip) and `title`.
 */
internal fun showStoreUpDialog(fragment: MineFragment, title: String, target: Class<*>) {
    val activity = fragment.requireActivity()
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_store_up, null)
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    // A shared mutable holder, so the radio listener and StoreUpCheckClick read one current type.
    val inputType = Ref.ObjectRef<String>()
    inputType.element = if (title == "按单寄存") "0" else "1"
    view.findViewById<TextView>(R.id.store_up_title).text = title
    val types = view.findViewById<RadioGroup>(R.id.store_up_type)
    types.visibility = if (title == "按单寄存") View.GONE else View.VISIBLE
    // Any checked id other than store_up_member means "2".
    types.setOnCheckedChangeListener { _, checkedId -> inputType.element = if (checkedId == R.id.store_up_member) "1" else "2" }
    val input = view.findViewById<VelveVoEditText>(R.id.store_up_input)
    view.findViewById<Button>(R.id.store_up_confirm).setOnClickListener(StoreUpCheckClick(input, { code, type, alertDialog ->
        alertDialog?.dismiss()
        val bundle = Bundle()
        bundle.putString("code", code)
        bundle.putString("type", type)
        bundle.putString("title", title)
        jumpNewPage(activity, target, bundle)
    }, inputType, dialog, title))
    dialog.show()
}
