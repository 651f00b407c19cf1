/*
 * A screen titled 盘点录入 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.inventory

import com.erp.aiqin.aiqin.base.PlainActivity

class InventoryActivity : PlainActivity("盘点录入")
