/*
 * Callbacks for a paged department list: the first load, later pages, a search, and failures.
 */
package com.velvevo.business.common

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.velvevo.pub.BaseView

interface DeptListView : BaseView {
    fun deptListSuccess(data: PageBean<DeptBean>)
    fun deptListFailure()
    fun loadSuccess(data: PageBean<DeptBean>) {}
    fun searchSuccess(data: PageBean<DeptBean>) {}
    fun loadFail()
}
