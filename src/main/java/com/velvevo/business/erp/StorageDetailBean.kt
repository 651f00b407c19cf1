package com.velvevo.business.erp

/**
 * An un-stocked order's detail; its lines come in [details] (category 1), [products] (3, 4, 5) or
 * [detailList] (7, 9).
 */
class StorageDetailBean(
    val description: String = "", val dcName: String = "", val code: String = "", val totalQty: String = "",
    val receiptTotalQty: String = "", val totalAmount: String = "", val receiptTotalAmount: String = "",
    val createTime: String = "", val scanTime: String = "", val deliverySheetCreateTime: String = "",
    val deliveryTime: String = "", val receiptTime: String = "", val createEmpName: String = "",
    val scanEmpName: String = "", val deliverySheetCreateEmpName: String = "", val deliveryEmpName: String = "",
    val receiptEmpName: String = "", val supplierName: String = "", val impQtySum: String = "",
    val impAmountSum: String = "", val toSOName: String = "", val fromSOName: String = "",
    val logisticsName: String = "", val logisticsNo: String = "", val totalTaxAmount: String = "",
    val details: List<DetailBean> = ArrayList(), val products: List<DetailBean> = ArrayList(),
    val detailList: List<DetailBean> = ArrayList()
)
