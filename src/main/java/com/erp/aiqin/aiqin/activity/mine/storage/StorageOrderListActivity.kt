package com.erp.aiqin.aiqin.activity.mine.storage

import com.erp.aiqin.aiqin.base.PlainActivity

class StorageOrderListActivity : PlainActivity("未入库订单")
