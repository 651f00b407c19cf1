/*
 * A class with no members, so an instance carries no data.
 */
package com.velvevo.business.erp

class AccountBean
