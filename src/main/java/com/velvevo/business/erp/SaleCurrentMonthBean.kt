/*
 * A class with no members; an instance carries no data.
 */
package com.velvevo.business.erp

class SaleCurrentMonthBean
