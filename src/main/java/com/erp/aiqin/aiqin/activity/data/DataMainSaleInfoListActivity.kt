/*
 * Loads the sale details for the chosen dates, grouped by the selected filter, and lists them.
 * onCreate selects the first filter and binds the content adapter to the shared list. It opens the
 * date and filter popups from their text views, passing both reloadOnChange, and then calls
 * load(). loadData sends the selected filter's code as groupType. On success it replaces the list
 * and refreshes the recycler; on failure it calls recycler.failure(false).
 */
package com.erp.aiqin.aiqin.activity.data

import android.os.Bundle
import android.view.View
import com.velvevo.business.erp.SoSaleDetailBean
import com.erp.aiqin.aiqin.R
import kotlinx.android.synthetic.main.activity_data_main.*

/**
 * 销售明细: the sums of each store, category or product (the filter popup) over the chosen dates,
 * in a table whose right part scrolls in all rows at once.
 */
class DataMainSaleInfoListActivity : DataMainBaseActivity("销售明细") {

    lateinit var mRightScrollAdapter: DataMainSaleInfoListRightAdapter
    // Codes "1" to "3" go to the server as groupType. loadData's first { isSelect } throws when no
    // entry is selected, so onCreate selects the first one before loading.
    val mFilterList = arrayListOf(DataChoiceBean("按门店", code = "1"), DataChoiceBean("按品类", code = "2"), DataChoiceBean("按商品", code = "3"))
    private val list = ArrayList<SoSaleDetailBean>()

    override val choices get() = mDateList + mFilterList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFilterList[0].isSelect = true
        recycler.setAdapter(DataMainSaleInfoListContentAdapter(this, this, R.layout.recycler_item_data_main_info, null, list))
        val datePopup = DataMainSaleInfoListPopupWindow(this, this, R.layout.popup_window_data, reloadOnChange)
        tv_date.setOnClickListener { datePopup.showAsDropDown(it) }
        val filterPopup = DataMainSaleInfoListFilterPopupWindow(this, this, R.layout.popup_window_data, reloadOnChange)
        tv_filter.visibility = View.VISIBLE
        tv_filter.setOnClickListener { filterPopup.showAsDropDown(it) }
        load()
    }

    override fun loadData() {
        val filter = mFilterList.first { it.isSelect }
        tv_filter.text = filter.name
        dataPresenter.getSoSaleDetailList(begDate = date.begDate, endDate = date.endDate,
            groupType = filter.code, successCallback = {
                list.clear()
                list.addAll(it)
                recycler.notifyDataSetChanged()
            }, failure = { recycler.failure(false) })
    }
}
