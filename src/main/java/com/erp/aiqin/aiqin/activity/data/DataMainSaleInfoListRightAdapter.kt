/*
 * Cells of one sale-detail row's scrolling part. It keeps the owning content adapter and the row's
 * SoSaleDetailBean, but binds cells exactly as DataRightAdapter does.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import com.velvevo.business.erp.SoSaleDetailBean
import com.velvevo.business.erp.RightMoveBean
import com.velvevo.pub.ImageLoader

class DataMainSaleInfoListRightAdapter(val owner: DataMainSaleInfoListContentAdapter, val bean: SoSaleDetailBean, context: Context?,
                                       layoutId: Int, loader: ImageLoader?, list: List<RightMoveBean>) : DataRightAdapter(context, layoutId, loader, list)
