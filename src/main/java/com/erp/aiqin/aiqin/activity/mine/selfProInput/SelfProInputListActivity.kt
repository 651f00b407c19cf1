package com.erp.aiqin.aiqin.activity.mine.selfProInput

import com.erp.aiqin.aiqin.base.PlainActivity

class SelfProInputListActivity : PlainActivity("自采新品录入")
