/*
 * A screen titled 商城开通 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.apply

import com.erp.aiqin.aiqin.base.PlainActivity

class MinAppChangeActivity : PlainActivity("商城开通")
