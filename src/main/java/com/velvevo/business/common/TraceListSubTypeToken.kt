/*
 * Captures List<TraceBean> as a runtime type, so Gson can deserialize it.
 */
package com.velvevo.business.common

import com.google.gson.reflect.TypeToken

class TraceListSubTypeToken : TypeToken<List<TraceBean>>()
