/*
 * A screen titled 门店附件管理 with no code beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine

import com.erp.aiqin.aiqin.base.PlainActivity

class StoreAttachUploadActivity : PlainActivity("门店附件管理")
