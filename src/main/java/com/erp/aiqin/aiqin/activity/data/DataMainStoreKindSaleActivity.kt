/*
 * Lists per-store sale sums from getSoSaleList for the selected dates. onCreate binds the content
 * adapter to the shared list, opens the date popup from tv_date and calls load(). The response
 * carries its rows in datas, so loadData copies only those into the list and then refreshes. A
 * failure calls recycler.failure(false).
 */
package com.erp.aiqin.aiqin.activity.data

import android.os.Bundle
import com.velvevo.business.erp.BizdeptBean
import com.erp.aiqin.aiqin.R
import kotlinx.android.synthetic.main.activity_data_main.*

/**
 * 门店销售: the sums of each store over the chosen dates, in a table whose right part scrolls in
 * all rows at once.
 */
class DataMainStoreKindSaleActivity : DataMainBaseActivity("门店销售") {

    lateinit var mRightScrollAdapter: DataMainStoreKindSaleRightAdapter
    private val list = ArrayList<BizdeptBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recycler.setAdapter(DataMainStoreKindSaleContentAdapter(this, this, R.layout.recycler_item_data_main_info, null, list))
        val datePopup = DataMainStoreKindSalePopupWindow(this, this, R.layout.popup_window_data, reloadOnChange)
        tv_date.setOnClickListener { datePopup.showAsDropDown(it) }
        load()
    }

    override fun loadData() {
        dataPresenter.getSoSaleList(begDate = date.begDate, endDate = date.endDate,
            successCallback = {
                list.clear()
                list.addAll(it.datas)
                recycler.notifyDataSetChanged()
            }, failure = { recycler.failure(false) })
    }
}
