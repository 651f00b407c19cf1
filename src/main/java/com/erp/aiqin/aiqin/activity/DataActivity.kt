package com.erp.aiqin.aiqin.activity

import com.erp.aiqin.aiqin.base.PlainActivity

class DataActivity : PlainActivity("报表")
