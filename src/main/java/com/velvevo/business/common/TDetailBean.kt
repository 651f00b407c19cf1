package com.velvevo.business.common

/**
 * One trace entry: what happened and when.
 */
class TDetailBean(
    var msg: String = "",
    var traceTime: String = ""
)
