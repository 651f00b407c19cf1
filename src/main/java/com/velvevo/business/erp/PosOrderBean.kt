package com.velvevo.business.erp

/** A POS order of the store's list (订单管理). */
class PosOrderBean(var id: String = "", var code: String = "", var createTime: String = "", var memberName: String = "", var payAmount: String = "",
                   var status: String = "", var categoryName: String = "")
