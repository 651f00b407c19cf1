package com.velvevo.business.erp

class CouponBean1
