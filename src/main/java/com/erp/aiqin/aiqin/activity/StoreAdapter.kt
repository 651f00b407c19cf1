/*
 * Binds each DeptBean to a row showing its name and code. Each row gets a StoreItemClickListener
 * that holds this adapter and that bean.
 */
package com.erp.aiqin.aiqin.activity

import android.content.Context
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.common.DeptBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/**
 * The business units to choose from; a tap selects one.
 */
class StoreAdapter(val activity: StoreActivity, context: Context, layoutId: Int, data: List<DeptBean>) :
    CommonAdapter<DeptBean>(context, layoutId, PUBLIC_IMAGE_LOADER, data) {

    override fun convert(holder: ViewHolder, t: DeptBean, position: Int) {
        holder.setText(R.id.item_store_name, t.name)
        // Leading and trailing whitespace of the code is removed before display; the bean itself
        // is not changed.
        holder.setText(R.id.item_store_code, t.code.trim())
        holder.setItemOnClickListener(StoreItemClickListener(this, t))
    }
}
