package com.erp.aiqin.aiqin.activity.bean

/**
 * One page of a paged list as the server sends it.
 */
class PageBean<T>(
    var pageIndex: Int = 1,
    var totalPage: Int = 0,
    var totalCount: Int = 0,
    var datas: List<T> = ArrayList()
)
