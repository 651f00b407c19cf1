package com.velvevo.pub.util

import android.content.SharedPreferences

private val preferences: SharedPreferences
    get() = PUBLIC_APPLICATION.getSharedPreferences("velvevo_pub", 0)

fun getSharedPreString(key: String, default: String): String = preferences.getString(key, default) ?: default

fun getSharedPreBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

fun getSharedPreInt(key: String, default: Int): Int = preferences.getInt(key, default)

fun getSharedPreLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

fun putSharedPreString(key: String, value: String) = preferences.edit().putString(key, value).apply()

fun putSharedPreBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

fun putSharedPreInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

fun putSharedPreLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

