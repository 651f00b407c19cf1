package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.base.PlainActivity

class PosDepositingList : PlainActivity("寄存")
