package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.base.PlainActivity

class PosAllOrderListActivity : PlainActivity("订单管理")
