package com.velvevo.pub.util

import com.google.gson.Gson
import java.lang.reflect.Type

fun <T> generateEntity(json: String, type: Type): T = Gson().fromJson(json, type)

fun <T> generateList(json: String, type: Type): List<T> = Gson().fromJson(json, type)
