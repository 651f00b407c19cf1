package com.erp.aiqin.aiqin.activity.mine.inventory

import com.erp.aiqin.aiqin.base.PlainActivity

class InventoryActivity : PlainActivity("盘点录入")

class ProCellEnterActivity : PlainActivity("陈列仓位设置")

class ProCodeEnterActivity : PlainActivity("价签打印")
