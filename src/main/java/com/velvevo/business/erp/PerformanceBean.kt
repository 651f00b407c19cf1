/*
 * Declares a class with no properties or methods, so it holds no data.
 */
package com.velvevo.business.erp

class PerformanceBean
