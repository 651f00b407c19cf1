package com.velvevo.pub.util

fun getManufacturer(): String = manufacturer
