/*
 * Inflates layout_pos_pro_promotion into itself and fills it once, in init, from the product
 * passed in.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.ImageLoader

/**
 * One product of a grouped cart line (a package): image, code and name, quantity and amount.
 */
class ProPromotionView(activity: PosCartActivity, val product: PosProduct, loader: ImageLoader, val recycler: VelveVoRecyclerView, val isEdit: Boolean) : LinearLayout(activity) {
    val nameView: TextView

    init {
        LayoutInflater.from(activity).inflate(R.layout.layout_pos_pro_promotion, this)
        nameView = findViewById(R.id.pro_promotion_name)
        // posSettleListType 2 labels the row by barcode, and any other value labels it by
        // productCode.
        nameView.text = (if (activity.posSettleListType == 2) product.barCode else product.productCode) + "   " + product.productName
        findViewById<TextView>(R.id.pro_promotion_qty).text = "x" + product.qty
        findViewById<TextView>(R.id.pro_promotion_amount).text = "￥" + product.amount
        // The image URL uses the same productCode path and 220×220 resize as the gift adapter's
        // rows.
        loader.showImage(activity, findViewById<ImageView>(R.id.pro_promotion_image), "https://product-images.example/" + product.productCode + "/1.jpg?x-oss-process=image/resize,h_220,w_220")
    }
}
