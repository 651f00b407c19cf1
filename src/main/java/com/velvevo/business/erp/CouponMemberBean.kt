package com.velvevo.business.erp

class CouponMemberBean
