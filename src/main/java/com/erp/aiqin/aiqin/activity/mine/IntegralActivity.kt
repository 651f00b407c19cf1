/*
 * A screen titled 积分 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class IntegralActivity : PlainActivity("积分")
