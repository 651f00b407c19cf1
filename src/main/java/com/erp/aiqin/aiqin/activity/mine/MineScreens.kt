package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class DeliveryOrderActivity : PlainActivity("配送订单")

class DeliveryReturnActivity : PlainActivity("配送退单")

class StoreAttachUploadActivity : PlainActivity("门店附件管理")

class AccountActivity : PlainActivity("账户余额")

class IntegralActivity : PlainActivity("积分")
