package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean

// What the ZicaiPresenter callbacks parse their answers into.
typealias CheckProductValidResultType = ProductValidBean
typealias GetConfigPriceResultType = PriceConfigBean
typealias GetZicaiProDetailResultType = ZcProductBean
typealias GetZicaiProListResultType = PageBean<ZcProductBean>
