package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.base.PlainActivity

class PosCartActivity : PlainActivity("POS收款")
