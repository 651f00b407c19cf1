/*
 * A PlainActivity titled 销售员提成, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.data.salerCommission

import com.erp.aiqin.aiqin.base.PlainActivity

class SalerCommissionListActivity : PlainActivity("销售员提成")
