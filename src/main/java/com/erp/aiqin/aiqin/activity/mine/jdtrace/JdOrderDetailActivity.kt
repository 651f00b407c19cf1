package com.erp.aiqin.aiqin.activity.mine.jdtrace

import com.erp.aiqin.aiqin.base.PlainActivity

/**
 * Booking of a JD express shipment.
 */
class JdOrderDetailActivity : PlainActivity("预约下单")
