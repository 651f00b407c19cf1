package com.velvevo.business.erp

class PriceConfigBean
