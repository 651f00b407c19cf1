/*
 * A screen that only passes its title, 充值, to PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.recharge

import com.erp.aiqin.aiqin.base.PlainActivity

class RechargeSelectActivity1 : PlainActivity("充值")
