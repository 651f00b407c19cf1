package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.base.PlainActivity

class PosDepositOrderList : PlainActivity("按单寄存")
