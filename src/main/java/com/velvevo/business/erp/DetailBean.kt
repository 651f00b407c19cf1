package com.velvevo.business.erp

/**
 * One line of an un-stocked order; [inputQty] carries the quantity entered for the put-in.
 */
class DetailBean(
    val productId: String = "", val productName: String = "", val name: String = "", val productImgUrl: String = "",
    val orderQty: String = "", val price: String = "", val giftType: String = "", val impTotalQty: String = "",
    val transferQty: String = "", val taxAmount: String = "", var inputQty: String = ""
)
