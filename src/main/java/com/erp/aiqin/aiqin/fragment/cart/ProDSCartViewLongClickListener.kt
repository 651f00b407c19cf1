/*
 * Asks for confirmation before deleting the row's cart line. The positive button's listener is set
 * after show(), so it runs ProDSCartViewDeleteListener and then dismisses the dialog itself.
 * Returning true consumes the long press, so no ordinary click follows.
 */
package com.erp.aiqin.aiqin.fragment.cart

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.CartPresenter

/**
 * A long press on a row asks whether to delete its line; 删除 runs [ProDSCartViewDeleteListener].
 */
class ProDSCartViewLongClickListener(val view: ProDSCartView, private val context: Context?, val cartPresenter: CartPresenter,
                                     val supplierId: String) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // A null context falls back to the row view's own context.
        val dialog = AlertDialog.Builder(context ?: view.context)
                .setTitle("温馨提示")
                .setMessage("确定删除该商品吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", null)
                .show()
        val delete = ProDSCartViewDeleteListener(this)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            delete.onClick(it)
            dialog.dismiss()
        }
        return true
    }
}
