package com.erp.aiqin.aiqin.util

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView

/**
 * Shows [page] of a paged list: page 1 replaces [list], a later page is appended.
 */
fun <T> VelveVoRecyclerView.showPage(list: MutableList<T>, page: PageBean<T>) {
    if (page.pageIndex == 1) {
        list.clear()
        list.addAll(page.datas)
        notifyDataSetChanged(page.totalPage, page.pageIndex)
    } else {
        val start = list.size
        list.addAll(page.datas)
        notifyItemRangeInserted(page.totalPage, page.pageIndex, start, page.datas.size)
    }
}
