/*
 * A screen that only passes its title, 系统续费, to PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.recharge

import com.erp.aiqin.aiqin.base.PlainActivity

class RechargeSelectActivity : PlainActivity("系统续费")
