package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class DirectSendOrderActivity : PlainActivity("直送订单")
