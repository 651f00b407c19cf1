package com.erp.aiqin.aiqin.activity.mine.jdtrace

import com.erp.aiqin.aiqin.base.PlainActivity

class JdTraceListActivity : PlainActivity("京东快递")
