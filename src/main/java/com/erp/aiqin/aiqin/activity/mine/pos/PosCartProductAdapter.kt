/*
 * Binds each cart line of a point-of-sale cart list to a recycled row, picking one of two layouts
 * per item. Items with a non-empty posOrderDetailVOList show a grouped block. That block's
 * PromotionView and ProPromotionView children are built once, cached in PosCartActivity's
 * promotionNameMap and promotionMap, and reattached on later binds. Other items show an editable
 * product row: the adapter first restores every control to its enabled look, then disables or
 * hides parts based on manageType, giftType, input-code state, deposit quantities and activity
 * flags such as isEdit, isDeposit, allowDiscount and enterSaleEmpType. Each bind clears old text
 * watchers and installs new listeners built around the current PosProduct, so those handlers act
 * on the item now shown.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.getFieldValue
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.AddSpanStr
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher

import java.math.BigDecimal

/**
 * Holds PosCartActivity because rendering reads its flags, formatters and shared view caches; the
 * click and field listeners are given this adapter rather than the activity.
 */
class PosCartProductAdapter(internal val posCartActivity: PosCartActivity, context: Context?, layoutId: Int, defaultImgLoader: ImageLoader?, datas: List<PosProduct?>?) :
        CommonAdapter<PosProduct?>(context, layoutId, defaultImgLoader, datas) {


        /**
         * Runs for each row being shown; t must be non-null, because the first use dereferences it
         * with !! and a null item throws NullPointerException.
         */
        override fun convert(holder: ViewHolder, t: PosProduct?, position: Int) {
            val proCl = holder.getView<ConstraintLayout>(R.id.pro_cl)
            val isSelected = holder.getView<VelveVoImageState>(R.id.item_is_selected)
            val price_rate = holder.getView<EditText>(R.id.price_rate)
            val current_price = holder.getView<EditText>(R.id.current_price)
            val subtotal = holder.getView<EditText>(R.id.subtotal)
            val posUniqueCode = holder.getView<TextView>(R.id.pos_unique_code)
            val tv_num = holder.getView<TextView>(R.id.tv_num)
            val tv_sub_click = holder.getView<TextView>(R.id.tv_sub_click)
            val tv_add_click = holder.getView<TextView>(R.id.tv_add_click)
            val pos_sub_click = holder.getView<TextView>(R.id.pos_sub_click)
            val pos_add_click = holder.getView<TextView>(R.id.pos_add_click)
            val gift_pro_name = holder.getView<TextView>(R.id.gift_pro_name)
            val cl_container = holder.getView<ConstraintLayout>(R.id.cl_container)
            val natureContainer = holder.getView<LinearLayout>(R.id.container)
            val promotionContainer = holder.getView<LinearLayout>(R.id.promotion_container)
            val posOrderDetailVOList = t!!.posOrderDetailVOList
            // A line with at least one order detail is drawn as a group: the container layout
            // shows and the single-product layout hides, and the reverse otherwise.
            if (posOrderDetailVOList != null && t!!.posOrderDetailVOList.size > 0) {
                cl_container.visibility = View.VISIBLE
                proCl.visibility = View.GONE

                LogUtil_d("posCartActivity", "==================t!!.promotionVoList:" + t!!.promotionVoList.size)

                //清理 界面已存在的 【促销信息】 和【行政信息】
                natureContainer.removeAllViews()
                promotionContainer.removeAllViews()

                //构建商品促销信息
                if (posCartActivity.promotionNameMap[t!!.promotionId + t!!.productId + t!!.promotionDisCountType] == null) {
                    val infoMap = LinkedHashMap<Any?, PromotionView?>()
                    for (nature in t!!.promotionVoList) {
                        val natureView = PromotionView(posCartActivity, nature)
                        posCartActivity.changePromotionNameColor(natureView, nature)
                        promotionContainer.addView(natureView)
                        // Stored by promotion id in a LinkedHashMap, so later reattachment follows
                        // insertion order; a repeated id replaces the earlier entry, which is then
                        // shown on this bind but not on later ones.
                        infoMap[nature.id] = natureView
                    }
                    posCartActivity.promotionNameMap[t!!.promotionId + t!!.productId + t!!.promotionDisCountType] = infoMap
                } else {
                    val infoMap: LinkedHashMap<*, *> = posCartActivity.promotionNameMap[t!!.promotionId + t!!.productId + t!!.promotionDisCountType] as LinkedHashMap<*, *>
                    //先移除再添加否则，上次的view不会被重新添加上去
                    for (natureView in infoMap.values as MutableCollection<PromotionView?>) {
                        // A View can have only one parent, and Android's addView throws if the
                        // child is still attached, so a cached view still sitting in another
                        // recycled row's container is detached first.
                        if (natureView!!.parent != null) {
                            (natureView!!.parent as ViewGroup).removeView(natureView)
                        }
                        promotionContainer.addView(natureView)
                    }
                }

                //构建【行政信息】
                if (posCartActivity.promotionMap[t!!.promotionId + t!!.productId] == null) {
                    val infoMap = LinkedHashMap<Any?, ProPromotionView?>()
                    for ((index, product) in t!!.posOrderDetailVOList.withIndex()) {
                        val natureView = ProPromotionView(posCartActivity, product,PUBLIC_IMAGE_LOADER, posCartActivity.findViewById<VelveVoRecyclerView>(R.id.recycler), posCartActivity.isEdit)
                        // Colour is applied with the adapter position and the detail index, the
                        // same pair the cached path passes later.
                        posCartActivity.changeViewColorForQty(natureView, position, index)
                        natureContainer.addView(natureView)
                        // The line's index keeps a repeated productId + manageType +
                        // promotionDisCountType apart, so later binds re-add every view.
                        infoMap[product.productId + product.manageType + product.promotionDisCountType + index] = natureView
                        LogUtil_d("posCartActivity", "==================t!!.promotionList:" + product.promotionList.toString())
                    }
                    posCartActivity.promotionMap[t!!.promotionId + t!!.productId] = infoMap
                } else {
                    //先移除再添加否则，上次的view不会被重新添加上去
                    val infoMap = posCartActivity.promotionMap[t!!.promotionId + t!!.productId] as LinkedHashMap<*, *>
                    // The index comes from the map's insertion order, which matched the order of
                    // posOrderDetailVOList when the views were built, so changeViewColorForQty
                    // gets the same index on each bind.
                    for ((index, natureView) in (infoMap.values as MutableCollection<ProPromotionView?>).withIndex()) {
                        if (natureView!!.parent != null) {
                            (natureView.parent as ViewGroup).removeView(natureView)
                        }
                        natureContainer.addView(natureView)
                        // Colouring is redone on every bind, after the view is attached, because
                        // the row's adapter position can change between binds.
                        posCartActivity.changeViewColorForQty(natureView, position, index)
                    }
                }
            } else {
                // Every control is first put back to its enabled look and state; the checks below
                // only ever disable, so without this reset a recycled holder would keep the
                // disabled state of the item it showed before.
                cl_container.visibility = View.GONE
                proCl.visibility = View.VISIBLE
                /**
                 * 可以编辑的状态
                 */
                price_rate.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_ffffff)
                current_price.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_ffffff)
                subtotal.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_ffffff)
                posUniqueCode.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_ffffff)
                tv_sub_click.setCompoundDrawablesWithIntrinsicBounds(posCartActivity.resources.getDrawable(R.mipmap.sub_click_img), null, null, null)
                tv_add_click.setCompoundDrawablesWithIntrinsicBounds(null, null, posCartActivity.resources.getDrawable(R.mipmap.add_click_img), null)
                pos_sub_click.setCompoundDrawablesWithIntrinsicBounds(posCartActivity.resources.getDrawable(R.mipmap.pos_sub), null, null, null)
                pos_add_click.setCompoundDrawablesWithIntrinsicBounds(null, null, posCartActivity.resources.getDrawable(R.mipmap.pos_add), null)
                price_rate.isEnabled = true
                current_price.isEnabled = true
                subtotal.isEnabled = true
                tv_num.isEnabled = true
                tv_sub_click.isEnabled = true
                tv_add_click.isEnabled = true
                // The image path is built from productCode.
                holder.initImageData(R.id.image_proaduct, "https://product-images.example/" + t!!.productCode + "/1.jpg?x-oss-process=image/resize,h_220,w_220")
                holder.setText(R.id.pos_store_number, "库存：" + t!!.stockQty)
                // An empty qty is written back to the model as "0", so the BigDecimal parse below
                // and later reads of qty get a number.
                if (t!!.qty.isNullOrEmpty()) {
                    t!!.qty = "0"
                }
                holder.setText(R.id.tv_num, posCartActivity.format0.format(BigDecimal(t!!.qty)))
                holder.setText(R.id.original_price, t!!.salePrice.toString())
                holder.setText(R.id.pos_saler, if (t!!.saleEmpName.isNullOrEmpty()) "" else t!!.saleEmpName)
                isSelected.setCheck(t!!.isSelected)
                //2:展示，隐藏单选框逻辑
                if (posCartActivity.isEdit) {
                    holder.setVisible(R.id.item_is_selected, true)
                    holder.setVisible(R.id.pos_select_span, false)
                } else {
                    holder.setVisible(R.id.item_is_selected, false)
                    holder.setVisible(R.id.pos_select_span, true)
                }

                //4、是否显示寄存按键
                var depositQty: String? = if (t!!.depositQty.isNullOrEmpty()) "0" else t!!.depositQty
                holder.setText(R.id.tv_pos_num, depositQty)
                var qty: String? = if (t!!.qty.isNullOrEmpty()) "0" else t!!.qty
                // Shows the split between deposited and shipped; e.g. qty "5" and depositQty "2"
                // give "(存2 发3)". Either value being non-numeric makes BigDecimal throw
                // NumberFormatException.
                holder.setText(R.id.deposit_content, "(存" + depositQty + " 发" + BigDecimal(qty).subtract(BigDecimal(depositQty)) + ")")
                // compareTo(...) == 1 means strictly above zero, so deposit becomes 1 for any
                // positive depositQty and 0 for zero or negative; binding updates this model field
                // as a side effect.
                t!!.deposit = if (BigDecimal(depositQty).compareTo(BigDecimal.ZERO) == 1) 1 else 0
                // isDeposit only controls the deposit-state button; in both modes the split text
                // appears only when depositQty is positive.
                if (posCartActivity.isDeposit) {
                    holder.setVisible(R.id.tv_pos_state, true)
                    if (BigDecimal(depositQty).compareTo(BigDecimal.ZERO) == 1) {
                        //不为0展示
                        holder.setVisible(R.id.deposit_content, true)
                    } else {
                        //为0隐藏
                        holder.setVisible(R.id.deposit_content, false)
                    }
                } else {
                    holder.setVisible(R.id.tv_pos_state, false)
                    if (depositQty.isNullOrEmpty() || BigDecimal(depositQty).compareTo(BigDecimal.ZERO) != 1) {
                        holder.setVisible(R.id.deposit_content, false)
                    } else {
                        holder.setVisible(R.id.deposit_content, true)
                    }
                }
                //显示 已寄存 数量
                if (!t!!.totalDepositedQty.isNullOrEmpty() && BigDecimal(t!!.totalDepositedQty).compareTo(BigDecimal.ZERO) == 1) {
                    holder.setVisible(R.id.distqty_content, true)
                    holder.setText(R.id.distqty_content, "(存" + t!!.totalDepositedQty + ")")
                } else {
                    holder.setVisible(R.id.distqty_content, false)
                }

                //是否需要销售员
                if (posCartActivity.enterSaleEmpType == 1) {
                    holder.setVisible(R.id.pos_saler_tv, true)
                    holder.setVisible(R.id.pos_saler, true)
                } else {
                    holder.setVisible(R.id.pos_saler_tv, false)
                    holder.setVisible(R.id.pos_saler, false)
                }

                //批号、唯一码管理的商品显示批号/唯一码录入
                if (t!!.manageType == 3 || t!!.manageType == 5 || t!!.manageType == 7) {
                    holder.setVisible(R.id.pos_unique_code_tv, true)
                    holder.setVisible(R.id.pos_unique_code, true)
                    holder.setText(R.id.pos_unique_code, t!!.uniqueCode ?: "")

                    //6、数量 不能编辑
                    pos_sub_click.setCompoundDrawablesWithIntrinsicBounds(posCartActivity.resources.getDrawable(R.mipmap.pos_sub_default), null, null, null)
                    pos_add_click.setCompoundDrawablesWithIntrinsicBounds(null, null, posCartActivity.resources.getDrawable(R.mipmap.pos_add_default), null)

                    //7、唯一码 修改
                    if (t!!.uniqueCode.isNullOrEmpty() && BigDecimal(depositQty).compareTo(BigDecimal.ZERO) == 1) {
                        posUniqueCode.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_eeeeee)
                        posUniqueCode.isEnabled = false
                    } else {
                        posUniqueCode.isEnabled = true
                    }
                    // The code click handler is set only for these manage types; for other types
                    // the field is hidden.
                    holder.setOnClickListener(R.id.pos_unique_code, PosUniqueCodeClickListener(this, t!!))


                    //文案更改 批次/唯一码
                    if (t!!.manageType == 3) {
                        holder.setText(R.id.pos_unique_code_tv, "唯一码：")
                    } else if (t!!.manageType == 5) {
                        holder.setText(R.id.pos_unique_code_tv, "批号：")
                    } else {
                        holder.setText(R.id.pos_unique_code_tv, "批号/唯一码：")
                    }
                } else {
                    holder.setVisible(R.id.pos_unique_code_tv, false)
                    holder.setVisible(R.id.pos_unique_code, false)
                }
                //数据重新绑定 清理原先的监听事件，否则出现混乱
                val obj1 = getFieldValue(price_rate, "mListeners")
                if (obj1 is ArrayList<*>) {
                    obj1.clear()
                }
                val obj2 = getFieldValue(current_price, "mListeners")
                if (obj2 is ArrayList<*>) {
                    obj2.clear()
                }
                val obj3 = getFieldValue(subtotal, "mListeners")
                if (obj3 is ArrayList<*>) {
                    obj3.clear()
                }
                // Null or empty values are set as they are; non-empty ones are parsed and
                // formatted with the activity's format, so a non-numeric string throws here.
                if (t!!.discountRate.isNullOrEmpty()) {
                    holder.setText(R.id.price_rate, t!!.discountRate)
                } else {
                    holder.setText(R.id.price_rate, posCartActivity.format.format(BigDecimal(t!!.discountRate)))
                }
                if (t!!.price.isNullOrEmpty()) {
                    holder.setText(R.id.current_price, t!!.price)
                } else {
                    holder.setText(R.id.current_price, posCartActivity.format.format(BigDecimal(t!!.price)))
                }
                if (t!!.amount.isNullOrEmpty()) {
                    holder.setText(R.id.subtotal, t!!.amount)
                } else {
                    holder.setText(R.id.subtotal, posCartActivity.format.format(BigDecimal(t!!.amount)))
                }

                //切换商品属性（正常，赠品，存购）控制
                if (t!!.isInputCode || !t!!.uniqueCode.isNullOrEmpty()) {
                    //录入唯一码过的 或者已经绑定了唯一码  不能编辑数量
                    tv_num.isEnabled = false
                    //数量 置为灰色
                    tv_sub_click.isEnabled = false
                    // These controls were re-enabled at the top of this branch, so locking them
                    // here applies only to the current item.
                    tv_add_click.isEnabled = false
                    tv_sub_click.setCompoundDrawablesWithIntrinsicBounds(posCartActivity.resources.getDrawable(R.mipmap.pos_sub_default), null, null, null)
                    tv_add_click.setCompoundDrawablesWithIntrinsicBounds(null, null, posCartActivity.resources.getDrawable(R.mipmap.pos_add_default), null)
                }


                //只有非赠品 且 满足优惠比率开关 、不是录入商品 且 原价大于0 优惠比例才可以录入
                if (t!!.giftType == 1 || !posCartActivity.allowDiscount || t!!.isInputCode || BigDecimal(t!!.salePrice).compareTo(BigDecimal.ZERO) != 1) {
                    // Discount rate, current price and subtotal are locked if any one of these
                    // holds: a gift line (giftType 1), allowDiscount off, an input-code line, or
                    // salePrice not above zero. For example, a normal line with salePrice 0 still
                    // locks all three.
                    price_rate.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_eeeeee)
                    current_price.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_eeeeee)
                    subtotal.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_half_solid_eeeeee)
                    price_rate.isEnabled = false
                    current_price.isEnabled = false
                    subtotal.isEnabled = false
                    LogUtil_d("PosCartActivity", "================postion:" + position + ";giftType" + t!!.giftType + ";allowDiscount:" + posCartActivity.allowDiscount + ";isInputCode" + t!!.isInputCode + ";salePrice:" + t!!.salePrice)
                }

                //附赠品绑定数据
                if (t!!.giftType == 1 && t!!.giftDiscountList != null && t!!.giftDiscountList.size > 0) {
                    holder.setVisible(R.id.gift_connect_product_tv, true)
                    holder.setVisible(R.id.gift_connect_product, true)
                    var giftCodes = ""
                    for (giftDiscountListBean in t!!.giftDiscountList) {
                        giftCodes = giftCodes + (if (posCartActivity.posSettleListType == 2) giftDiscountListBean.barCode else giftDiscountListBean.productCode) + "   "
                    }
                    holder.setText(R.id.gift_connect_product, giftCodes)
                } else {
                    holder.setVisible(R.id.gift_connect_product_tv, false)
                    holder.setVisible(R.id.gift_connect_product, false)
                }

                //根据结算列表类型展示条码或商品编码
                var spanName: String? = if (posCartActivity.posSettleListType == 2) t!!.barCode else t!!.productCode
                // A recycled holder drops the promotion click it may have had.
                gift_pro_name.setOnClickListener(null)
                // Gift lines take precedence over promotionFlag: a line that has both shows the
                // gift icon and gets no promotion click handler.
                if (t!!.giftType == 1) {
                    AddSpanStr(posCartActivity, gift_pro_name, R.mipmap.pos_cart_gift, "", spanName + "   " + t!!.productName, "#333333")
                } else if (t!!.promotionFlag) {
                    AddSpanStr(posCartActivity, gift_pro_name, R.mipmap.pos_cart_promotion, "", spanName + "   " + t!!.productName, "#333333")

                    //如果是行政商品
                    gift_pro_name.setOnClickListener(PromotionNameClickListener(this, t!!))
                } else {
                    // Plain lines set the text directly, which replaces whatever text a previous
                    // item left in this view.
                    gift_pro_name.text = spanName + "   " + t!!.productName
                }


                //编辑优惠比例，优惠金额，销售总额 焦点监听
                price_rate.onFocusChangeListener = PriceRateFocusListener(this, t!!)
                current_price.onFocusChangeListener = CurrentPriceFocusListener(this, t!!)
                subtotal.onFocusChangeListener = SubtotalFocusListener(this, t!!)

                //编辑优惠比例，优惠金额，销售总额 内容监听
                val priceRateListener: OnChangedListener = PriceRateFieldListener(this, t!!, price_rate, current_price, subtotal)
                price_rate.addTextChangedListener(DecimalInputTextWatcher(price_rate, 3, 2, priceRateListener))
                val currentPriceListener: OnChangedListener = CurrentPriceFieldListener(this, t!!, price_rate, current_price, subtotal)
                current_price.addTextChangedListener(DecimalInputTextWatcher(current_price, 6, 2, currentPriceListener))
                val subtotalListener: OnChangedListener = SubtotalFieldListener(this, t!!, price_rate, current_price, subtotal)
                subtotal.addTextChangedListener(DecimalInputTextWatcher(subtotal, 6, 2, subtotalListener))

                //左侧选中的点击按钮处理
                isSelected.setListener(PosLineCheckListener(this, t!!))
                holder.setOnClickListener(R.id.tv_num, QtyClickListener(this, t!!))
                holder.setOnClickListener(R.id.tv_add_click, QtyAddClickListener(this, t!!))
                holder.setOnClickListener(R.id.tv_sub_click, QtySubClickListener(this, t!!, position))
                holder.setOnClickListener(R.id.tv_pos_num, DepositQtyClickListener(this, t!!))
                holder.setOnClickListener(R.id.pos_add_click, DepositQtyAddClickListener(this, t!!))
                holder.setOnClickListener(R.id.pos_sub_click, DepositQtySubClickListener(this, t!!))
                proCl.setOnClickListener(PosLineClickListener(this, t!!))
                proCl.setOnLongClickListener(PosLineLongClickListener(this, position))
                holder.setOnClickListener(R.id.pos_saler, SalerClickListener(this, position))
            }
        }
    }
