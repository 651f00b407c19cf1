package com.velvevo.business.common

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.business.erp.ProductBean

class TraceListSubTypeToken : TypeToken<List<TraceBean>>()

class TraceListMsgTypeToken : TypeToken<List<TDetailBean>>()

class TraceDirListSubTypeToken : TypeToken<List<TraceBean>>()

class TraceDirListMsgTypeToken : TypeToken<List<TDetailBean>>()

class TraceSubOrderDetailTypeToken : TypeToken<PageBean<ProductBean>>()
