package com.velvevo.business.erp

/** A line of a paid order that may be returned ([maxMayReturnQty] left). */
class PosReturnDetail(var id: String = "", var productCode: String = "", var productName: String = "", var qty: String = "", var returnQty: String = "",
                      var maxMayReturnQty: String = "0", var price: String = "0", var isSelect: Boolean = false)
