/*
 * Choice list for DataMainSaleInfoListPopupWindow, the sale-detail date popup: a typed
 * DataChoiceAdapter with no added behaviour.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import com.velvevo.pub.ImageLoader

class DataMainSaleInfoListPopupAdapter(popup: DataMainSaleInfoListPopupWindow, context: Context, layoutId: Int, loader: ImageLoader?,
                                       list: List<DataChoiceBean>) : DataChoiceAdapter(popup, context, layoutId, loader, list)
