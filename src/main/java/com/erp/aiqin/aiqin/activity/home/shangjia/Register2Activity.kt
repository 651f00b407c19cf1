/*
 * A PlainActivity titled 注册, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

import com.erp.aiqin.aiqin.base.PlainActivity

class Register2Activity : PlainActivity("注册")
