package com.erp.aiqin.aiqin.activity.mine.recharge

import com.erp.aiqin.aiqin.base.PlainActivity

class RechargeChangeSelectActivity : PlainActivity("调理型门店续费")

class RechargeSelectActivity : PlainActivity("系统续费")

class RechargeSelectActivity1 : PlainActivity("充值")

class RechargeSelectActivity2 : PlainActivity("充值")
