/*
 * A class with no members; ProductView passes lists of it for category answers.
 */
package com.velvevo.business.erp

class ProCategoryBean
