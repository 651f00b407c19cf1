/*
 * A screen titled 配送订单 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class DeliveryOrderActivity : PlainActivity("配送订单")
