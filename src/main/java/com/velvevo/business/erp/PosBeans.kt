package com.velvevo.business.erp

/**
 * A POS member with points and store-card balance.
 */
class PosMemberInfoBean(var code: String = "", var name: String = "", var phone: String = "", var points: String = "", var storeCardAmount: String = "")

/**
 * A coupon of a member, worth [marketPrice].
 */
class CertificateDetailBean(var id: String = "", var title: String = "", var marketPrice: String = "")

/**
 * A salesperson of the store.
 */
class PosSalerBean(var id: String = "", var name: String = "")
