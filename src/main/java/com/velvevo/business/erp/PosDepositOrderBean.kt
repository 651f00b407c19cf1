package com.velvevo.business.erp

/** A sales order with the lines that may be deposited. */
class PosDepositOrderBean(var code: String = "", var memberCode: String = "", var memberName: String = "", var details: List<PosDepositOrderDetail> = ArrayList())
