/*
 * A PlainActivity titled 收藏商品, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class CollectListActivity : PlainActivity("收藏商品")
