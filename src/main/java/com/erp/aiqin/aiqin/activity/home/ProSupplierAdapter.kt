/*
 * Binds each supplier's name and code and makes the whole row a choice. A tap returns RESULT_OK,
 * with supplierId and supplierName, to the caller of ProSupplierActivity and then finishes that
 * activity.
 */
package com.erp.aiqin.aiqin.activity.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProSupplier
import com.velvevo.pub.ImageLoader

/**
 * The suppliers to choose from; a tap hands the supplier back to the screen that asked.
 */
class ProSupplierAdapter(val activity: ProSupplierActivity, context: Context, layoutId: Int, loader: ImageLoader?, list: ArrayList<ProSupplier>) :
    CommonAdapter<ProSupplier>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder, t: ProSupplier, position: Int) {
        holder.setText(R.id.item_pro_brand_name, t.name)
        holder.setText(R.id.item_pro_brand_code, t.code)
        // The listener is set again on every bind, so a recycled row returns the supplier it
        // currently shows.
        holder.setItemOnClickListener {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("supplierId", t.id).putExtra("supplierName", t.name))
            activity.finish()
        }
    }
}
