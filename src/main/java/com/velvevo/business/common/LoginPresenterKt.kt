@file:JvmName("LoginPresenterKt")

package com.velvevo.business.common

/**
 * 用户 ID
 */
const val SP_ACCOUNT_USER_ID = "imid"

/**
 * 是否显示门店利润额
 */
const val SP_LOGIN_IS_SHOW_DATA_AMOUNT = "IS_SHOW_DATA_SALE_AMOUNT"

/**
 * 存储该用户是否为店长
 */
const val SP_LOGIN_MANAGER = "login_manager"

/**
 * 是否显示申请商品
 */
const val SP_LOGIN_IS_SHOW_PRODUCT_APPLY = "productApplyAuth"

/**
 * 是否显示所有门店
 */
const val SP_LOGIN_IS_SHOW_STORE_ALL = "SP_LOGIN_IS_SHOW_STORE_ALL"
