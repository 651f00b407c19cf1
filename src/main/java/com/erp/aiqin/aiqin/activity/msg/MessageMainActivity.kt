/*
 * A toolbar-only screen titled 消息中心 unless a "title" extra overrides it.
 */
package com.erp.aiqin.aiqin.activity.msg

import com.erp.aiqin.aiqin.base.PlainActivity

class MessageMainActivity : PlainActivity("消息中心")
