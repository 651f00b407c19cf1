package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class CouponsActivity : PlainActivity("优惠券")
