package com.velvevo.business.erp

/** A paid order offered for return, with the reasons to choose from. */
class PosReturnOrderBean(var id: String = "", var code: String = "", var memberName: String = "", var payAmount: String = "",
                         var details: List<PosReturnDetail> = ArrayList(), var reasons: List<ReturnReasons> = ArrayList())
