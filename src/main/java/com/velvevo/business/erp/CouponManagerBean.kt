package com.velvevo.business.erp

class CouponManagerBean
