/*
 * Captures PageBean<ProductBean> at runtime, so Gson can parse one page of products.
 */
package com.velvevo.business.common

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.business.erp.ProductBean

class TraceSubOrderDetailTypeToken : TypeToken<PageBean<ProductBean>>()
