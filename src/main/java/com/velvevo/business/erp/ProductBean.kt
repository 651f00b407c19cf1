package com.velvevo.business.erp

class ProductBean
