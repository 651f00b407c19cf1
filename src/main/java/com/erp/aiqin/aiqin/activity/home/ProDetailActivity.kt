package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

/** A delivery product's detail (extras productId, dcId). */
class ProDetailActivity : PlainActivity("商品详情")
