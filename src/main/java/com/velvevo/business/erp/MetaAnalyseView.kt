/*
 * Receives the summary lines; the failure hook does nothing by default.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView

interface MetaAnalyseView : BaseView {
    fun metaAnalyseSuccess(data: List<MetaAnalyseBean>)
    fun metaAnalyseFail() {}
}
