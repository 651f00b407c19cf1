/*
 * A screen titled 配送退单 with no code of its own beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class DeliveryReturnActivity : PlainActivity("配送退单")
