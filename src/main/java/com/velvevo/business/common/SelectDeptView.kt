/*
 * Hooks for the result of choosing a department; both do nothing by default.
 */
package com.velvevo.business.common

import com.velvevo.pub.BaseView

interface SelectDeptView : BaseView {
    fun selectDeptSuccess() {}
    fun silentSelectDeptFail() {}
}
