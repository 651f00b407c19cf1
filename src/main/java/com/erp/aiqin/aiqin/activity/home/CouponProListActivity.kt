package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class CouponProListActivity : PlainActivity("优惠券适用商品")
