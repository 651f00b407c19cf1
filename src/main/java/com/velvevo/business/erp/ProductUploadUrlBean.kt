package com.velvevo.business.erp

/**
 * One main picture of a product: its name and URL.
 */
class ProductUploadUrlBean(val mainPic: String = "", val mainName: String = "")
