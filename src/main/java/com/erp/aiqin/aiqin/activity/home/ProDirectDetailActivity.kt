package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

/** A direct-send product's detail (extras productId, supplierId, setBuryingPoint, supplyOrderType). */
class ProDirectDetailActivity : PlainActivity("直送商品详情")
