package com.erp.aiqin.aiqin.activity.mine.pos

import androidx.appcompat.widget.AppCompatTextView
import com.velvevo.business.erp.PromoVo

/**
 * The name of a promotion of a grouped cart line.
 */
class PromotionView(activity: PosCartActivity, val vo: PromoVo) : AppCompatTextView(activity) {
    init {
        text = vo.promotionName
        setPadding(0, 4, 0, 4)
    }
}
