package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

/** A delivery product's detail (extras productId, dcId). */
class ProDetailActivity : PlainActivity("商品详情")

/** A direct-send product's detail (extras productId, supplierId, setBuryingPoint, supplyOrderType). */
class ProDirectDetailActivity : PlainActivity("直送商品详情")

/** A promotion product's detail (extras productId, periodId, saleAttributeId, dcId). */
class SpecialProDetailActivity : PlainActivity("特价商品详情")
