/*
 * A toolbar-only screen titled 抖音直播 unless a "title" extra overrides it.
 */
package com.erp.aiqin.aiqin.activity.mine.trillvidio

import com.erp.aiqin.aiqin.base.PlainActivity

class TrillVideoMainActivity : PlainActivity("抖音直播")
