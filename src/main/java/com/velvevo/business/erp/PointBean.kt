/*
 * Item type of the point-detail pages in UserCenterView; it declares no properties.
 */
package com.velvevo.business.erp

class PointBean
