package com.velvevo.business.erp

/**
 * A salesperson of the store.
 */
class PosSalerBean(var id: String = "", var name: String = "")
