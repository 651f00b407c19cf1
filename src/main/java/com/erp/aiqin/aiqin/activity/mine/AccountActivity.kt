/*
 * A PlainActivity titled 账户余额, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class AccountActivity : PlainActivity("账户余额")
