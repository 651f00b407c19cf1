/*
 * A screen titled 查唯一码 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.onlycode

import com.erp.aiqin.aiqin.base.PlainActivity

class OnlyCodeActivity : PlainActivity("查唯一码")
