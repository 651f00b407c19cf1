/*
 * A class with no fields, constructor parameters or methods; ProductView pages it.
 */
package com.velvevo.business.erp

class ProBrandBean
