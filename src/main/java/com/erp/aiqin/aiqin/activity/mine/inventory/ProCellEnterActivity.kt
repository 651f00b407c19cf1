/*
 * A screen titled 陈列仓位设置 with no code beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.inventory

import com.erp.aiqin.aiqin.base.PlainActivity

class ProCellEnterActivity : PlainActivity("陈列仓位设置")
