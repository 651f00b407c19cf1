/*
 * A screen that only passes its title, 调理型门店续费, to PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.recharge

import com.erp.aiqin.aiqin.base.PlainActivity

class RechargeChangeSelectActivity : PlainActivity("调理型门店续费")
