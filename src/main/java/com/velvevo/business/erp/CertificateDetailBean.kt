package com.velvevo.business.erp

/**
 * A coupon of a member, worth [marketPrice].
 */
class CertificateDetailBean(var id: String = "", var title: String = "", var marketPrice: String = "")
