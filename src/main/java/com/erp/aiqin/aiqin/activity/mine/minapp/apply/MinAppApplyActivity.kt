/*
 * A screen titled 商城申请 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.apply

import com.erp.aiqin.aiqin.base.PlainActivity

class MinAppApplyActivity : PlainActivity("商城申请")
