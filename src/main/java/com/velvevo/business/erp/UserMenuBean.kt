package com.velvevo.business.erp

/**
 * One menu cell the user may see.
 */
class UserMenuBean(var id: Int = 0, var name: String = "")
