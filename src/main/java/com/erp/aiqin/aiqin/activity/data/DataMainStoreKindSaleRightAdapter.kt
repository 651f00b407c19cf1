/*
 * Cells of one store row's scrolling part. It holds the owning content adapter and the row's
 * BizdeptBean, and binds cells just as DataRightAdapter does.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import com.velvevo.business.erp.BizdeptBean
import com.velvevo.business.erp.RightMoveBean
import com.velvevo.pub.ImageLoader

class DataMainStoreKindSaleRightAdapter(val owner: DataMainStoreKindSaleContentAdapter, val bean: BizdeptBean, context: Context?,
                                        layoutId: Int, loader: ImageLoader?, list: List<RightMoveBean>) : DataRightAdapter(context, layoutId, loader, list)
