package com.erp.aiqin.aiqin.activity.home.shangjia

/**
 * A message to the app gateway; [inter_id] names the request ("302": cancel the account).
 */
class BaseMessageBean {
    var inter_id = ""
    var reason = ""
    var reason_other = ""
}
