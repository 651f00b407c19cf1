/*
 * Binds inventory product rows (barcode, code, name, manufacturer) inside a confirmation dialog
 * and turns a tap on a row into a selection. Every tap first hands the product to callback, and
 * the constructor flag decides what follows. Outside the detail screen the manufacturer block is
 * hidden and the dialog closes. In the detail screen, sheet sub-products also close it, while
 * other products go to createInventoryProductHint and the dialog stays open.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.InventoryProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class InventoryProductAdapter(private val isFromInventoryDetailActivity: Boolean, private val callback: (data: InventoryProductBean) -> Unit, private val dialogConfirm: AlertDialog, private val activity: Activity, private val dataList: MutableList<InventoryProductBean>?, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<InventoryProductBean>) : CommonAdapter<InventoryProductBean>(context, layoutId, imageLoader, datas) {

    override fun convert(holder: ViewHolder?, product: InventoryProductBean, position: Int) {

        if (!isFromInventoryDetailActivity) holder!!.setVisible(R.id.manufacture_ll,false)

        holder!!.setText(R.id.product_barcode, product.barcode)
                .setText(R.id.product_code, product.code)
                .setText(R.id.product_name, product.name)
                .setText(R.id.product_manufacture, product.productManufacture).setItemOnClickListener(View.OnClickListener {

                    // Outside the detail screen the sub-product check is skipped, so any product
                    // is handed back and the dialog closes.
                    if (!isFromInventoryDetailActivity) {
                        callback.invoke(product)
                        dialogConfirm.dismiss()
                        return@OnClickListener
                    }

                    if (product.isSheetSubProduct) {
                        callback.invoke(product)
                        dialogConfirm.dismiss()
                    } else {
                        // The callback runs before the hint, so the caller already has the product
                        // while dialogConfirm stays open.
                        callback.invoke(product)
                        //弹出提示框是否重新盘点
                        createInventoryProductHint(activity, product)

                    }
                })
    }
}
