/*
 * A PlainActivity titled 缺货商品, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class ShortageGoodsActivity : PlainActivity("缺货商品")
