/*
 * Lists the hot-selling products that getSoSaleHotList returns for the selected dates; this screen
 * has no filter popup. onCreate binds an inline adapter over the shared list, opens the date popup
 * from tv_date and calls load(). loadData replaces the list on success and calls
 * recycler.failure(false) on failure.
 */
package com.erp.aiqin.aiqin.activity.data

import android.os.Bundle
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SaleHotBean
import com.erp.aiqin.aiqin.R
import kotlinx.android.synthetic.main.activity_data_main.*

/**
 * 热销排行: the best-selling products over the chosen dates, by quantity.
 */
class DataMainSaleTopActivity : DataMainBaseActivity("热销排行") {

    private val list = ArrayList<SaleHotBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recycler.setAdapter(object : CommonAdapter<SaleHotBean>(this, R.layout.recycler_item_data_main_sale_top, null, list) {
            override fun convert(holder: ViewHolder, t: SaleHotBean, position: Int) {
                // The rank is the list position plus one, so it follows the server's order:
                // position 0 shows "1".
                holder.setText(R.id.tv_sale_top_rank, "${position + 1}")
                // The name is on the first line, with the code and category on the second.
                holder.setText(R.id.tv_sale_top_name, "${t.productName}\n${t.productCode}  ${t.categoryName}")
                holder.setText(R.id.tv_sale_top_qty, t.saleQty)
                holder.setText(R.id.tv_sale_top_amount, t.saleAmount)
            }
        })
        val datePopup = DataMainSaleTopPopupWindow(this, this, R.layout.popup_window_data, reloadOnChange)
        tv_date.setOnClickListener { datePopup.showAsDropDown(it) }
        load()
    }

    override fun loadData() {
        dataPresenter.getSoSaleHotList(begDate = date.begDate, endDate = date.endDate, successCallback = {
            list.clear()
            list.addAll(it)
            recycler.notifyDataSetChanged()
        }, failure = { recycler.failure(false) })
    }
}
