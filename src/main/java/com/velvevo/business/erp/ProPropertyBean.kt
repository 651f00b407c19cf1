/*
 * A class with no members; ProductView passes a list of it for properties.
 */
package com.velvevo.business.erp

class ProPropertyBean
