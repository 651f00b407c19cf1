package com.velvevo.business.erp

/**
 * An order not yet put into storage.
 */
class StorageOrderBean(var id: String = "", var code: String = "", var supplyOrderType: String = "", var bizCategory: String = "")
