package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.base.PlainActivity

class PosOrderReturnListActivity : PlainActivity("销售退货")
