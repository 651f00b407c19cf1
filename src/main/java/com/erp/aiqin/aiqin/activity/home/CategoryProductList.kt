/*
 * A PlainActivity titled 新品查询, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class CategoryProductList : PlainActivity("新品查询")
