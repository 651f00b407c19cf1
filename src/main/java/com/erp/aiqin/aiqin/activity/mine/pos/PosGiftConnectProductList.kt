/*
 * Lets the user pair gift lines of the cart with product lines. It copies the cart lines that have
 * no order-detail list, clears their selection and shows them through
 * PosGiftConnectProductAdapter, which writes each switch into isSelect. On confirm the selected
 * rows are split by giftType, and each selected gift gets the selected non-gift lines. The cart is
 * then told to refresh and the screen closes.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.velvevo.velvevo.base.NOTIFY_REFRESH_POS_CAR
import com.erp.velvevo.velvevo.base.posCartList
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import kotlinx.android.synthetic.main.activity_pos_gift_connect.*

/**
 * 赠品关联: the cart's lines with a switch each; the chosen gifts go with the chosen products.
 */
class PosGiftConnectProductList : BaseActivity() {

    private val lines = ArrayList<PosProduct>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_gift_connect)
        toolbarStyle(title = "赠品关联")
    }

    override fun doTimeTask() {
        // Only cart lines whose posOrderDetailVOList is empty are offered, and the reset on the
        // next line stops earlier choices from showing as checked.
        lines.addAll(posCartList.filter { it.posOrderDetailVOList.isEmpty() })
        lines.forEach { it.isSelect = false }
        gift_connect_recycler.layoutManager = LinearLayoutManager(this)
        gift_connect_recycler.adapter = PosGiftConnectProductAdapter(this, this, R.layout.recycler_item_pos_gift_connect, PUBLIC_IMAGE_LOADER, lines)
        gift_connect_confirm.setOnClickListener {
            val gifts = lines.filter { it.isSelect && it.giftType == 1 }
            val products = lines.filter { it.isSelect && it.giftType != 1 }
            when {
                // A gift is checked before a product, so with nothing selected the gift toast
                // shows.
                gifts.isEmpty() -> showToast("请选择赠品")
                products.isEmpty() -> showToast("请选择关联商品")
                else -> {
                    // ArrayList(products) gives every gift a list of its own, while the product
                    // objects inside it are shared with the cart.
                    gifts.forEach { it.giftDiscountList = ArrayList(products) }
                    notifyReceivers(NOTIFY_REFRESH_POS_CAR)
                    finish()
                }
            }
        }
    }
}
