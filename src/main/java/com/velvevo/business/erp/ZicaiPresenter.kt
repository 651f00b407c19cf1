package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView

/**
 * The self-purchased product calls; its callbacks (the `*Callback` classes beside it) hold the
 * presenter.
 */
class ZicaiPresenter : BasePresenter<BaseView>()
