package com.velvevo.business.erp

/**
 * One cell of a data table's scrolling part: its heading and its figure.
 */
class RightMoveBean(val title: String = "", val value: String = "")
