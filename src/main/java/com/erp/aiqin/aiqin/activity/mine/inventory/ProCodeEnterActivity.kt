/*
 * A screen titled 价签打印 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.inventory

import com.erp.aiqin.aiqin.base.PlainActivity

class ProCodeEnterActivity : PlainActivity("价签打印")
