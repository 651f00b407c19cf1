/*
 * A class with no fields, constructor parameters or methods.
 */
package com.velvevo.business.erp

class SaleInfoBean
