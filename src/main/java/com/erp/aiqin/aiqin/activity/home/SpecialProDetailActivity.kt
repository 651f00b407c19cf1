package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

/** A promotion product's detail (extras productId, periodId, saleAttributeId, dcId). */
class SpecialProDetailActivity : PlainActivity("特价商品详情")
