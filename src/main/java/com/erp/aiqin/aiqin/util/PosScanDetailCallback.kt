package com.erp.aiqin.aiqin.util

import com.erp.velvevo.velvevo.base.NOTIFY_REFRESH_POS_SETTLE_OK
import com.velvevo.business.erp.ExternalBean
import com.velvevo.pub.util.notifyReceivers

/**
 * [PosScanHandler]'s poll result: [PayStatusChecker], and once paid the sale is settled.
 */
class PosScanDetailCallback(handler: PosScanHandler) : PayStatusChecker(handler) {
    override fun invoke(bean: ExternalBean) {
        super.invoke(bean)
        if (bean.payStatus == "3") {
            notifyReceivers(NOTIFY_REFRESH_POS_SETTLE_OK)
        }
    }
}
