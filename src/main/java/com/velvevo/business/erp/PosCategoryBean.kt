package com.velvevo.business.erp

/** A node of the POS order category tree. */
class PosCategoryBean(var id: String = "", var name: String = "", var isSelect: Boolean = false, var isExpanded: Boolean = false, var children: List<PosCategoryBean> = ArrayList())
