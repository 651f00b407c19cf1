/*
 * A screen titled 聚合平台管理 with no code beyond PlainActivity.
 */
package com.erp.aiqin.aiqin.activity.mine.polymerization

import com.erp.aiqin.aiqin.base.PlainActivity

class PolymerizationMainActivity : PlainActivity("聚合平台管理")
