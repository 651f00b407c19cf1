package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView

class PosCashPresenter : BasePresenter<BaseView>()
