package com.velvevo.business.erp

class ProductBean(
    var productImg: String = ""
)
