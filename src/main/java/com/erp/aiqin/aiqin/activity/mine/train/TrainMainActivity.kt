/*
 * A toolbar-only screen titled 培训系统 unless a "title" extra overrides it.
 */
package com.erp.aiqin.aiqin.activity.mine.train

import com.erp.aiqin.aiqin.base.PlainActivity

class TrainMainActivity : PlainActivity("培训系统")
