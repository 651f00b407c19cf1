/*
 * Loads and displays the detail of an order that is still waiting to be put into storage, then
 * submits the put-in. The intent extras set bizCategory, and that value picks the detail endpoint,
 * which list of the response fills details, which row layout is built and which put-in request the
 * confirm button sends. initData attaches the presenter and requests the detail; its callback
 * fills the shared details list and calls one add*ProductViews method, which inflates one row per
 * entry and records it in productViewMap. The quantity shortcut and the confirm handler later read
 * details and productViewMap, so they rely on that callback having run.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvevo.business.erp.DetailBean
import com.velvevo.business.erp.StorageDetailBean
import com.velvevo.business.erp.StoragePresenter
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.getSharedPreBoolean
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.formatMoney
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import kotlinx.android.synthetic.main.activity_storage_order_detail.*
import kotlinx.android.synthetic.main.recycler_item_storage_order1.view.product_gift
import kotlinx.android.synthetic.main.recycler_item_storage_order2.view.*

import java.math.BigDecimal

/*
    待入库订单详情    未入库单
 */

class StorageOrderDetailActivity : BaseActivity() {


    /**
     * Assigned only inside the detail callback, and read only there after assignment, so no access
     * happens before the response arrives.
     */
    private lateinit var storageDetailBean: StorageDetailBean
    /**
     * Read from the intent in initData; the URL getters, the confirm handler and the detail
     * callback all branch on it.
     */
    var bizCategory: String = ""
    var id: String = ""
    /**
     * Only affects the put-in request, and only when bizCategory is "4" (see the confirm handler).
     */
    var supplyOrderType: String = ""
    val storagePresenter = StoragePresenter()
    /**
     * Shared by the row builders and the put-in calls: rows write typed or filled-in quantities
     * into each entry's inputQty, and categories "1" and "3"/"4"/"5" send this same list on
     * confirm.
     */
    var details: ArrayList<DetailBean> = ArrayList()


    /**
     * Insertion order matches details order, which more_setting_qty relies on to pair each view
     * with details by index.
     */
    val productViewMap: LinkedHashMap<String/*产品id+产品名字*/, View> = LinkedHashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_order_detail)
        // Listeners are registered before initData, but they read bizCategory and details only
        // when clicked, so they see the values loaded later.
        toolbarStyle(0, "未入库订单详情")

        initListener()
        initData()
    }

    /**
     * Categories "3", "4" and "5" share this detail endpoint.
     */
    private val supplyDetailUrl
        get() = "https://app.example/api/cardtip/order/supply/detail"

    // 详情接口地址，按 bizCategory 区分
    private val detailUrl
        get() =
            when (bizCategory) {
                "1" -> "https://app.example/api/cardtip/suborder/detail/unimp"
                "3", "5", "4" -> supplyDetailUrl
                "7" -> "https://app.example/api/cardtip/outertransfermanage/in/detail"
                "9" -> "https://app.example/api/cardtip/innertransfermanage/in/detail"
                else -> ""
            }

    /**
     * These are the put-in endpoints, keyed the same way as detailUrl. An unknown category gives an
     * empty string.
     */
    private val putInUrl
        get() =
            when (bizCategory) {
                "1" -> "https://app.example/api/cardtip/suborder/imp"
                "3", "5", "4" -> "https://app.example/api/cardtip/order/supply/order/confirm/imp"
                "7" -> "https://app.example/api/cardtip/outertransfermanage/in"
                "9" -> "https://app.example/api/cardtip/innertransfermanage/in"
                else -> ""
            }

    private fun initListener() {
        confirm.setOnClickListener {
            // Any category outside "1", "3"/"4"/"5", "7" and "9" matches no branch, so the click
            // does nothing.
            when (bizCategory) {
                "1" -> {
                    // Category "1" sends the detail list as built from the response; its rows have
                    // no quantity field, so inputQty is not edited here.
                    storagePresenter.getStorageOrderPutIn1(putInUrl, id, details, deliveryPutInCallback(this))
                }
                "3", "5", "4" -> {
                    // The type goes through only for bizCategory "4" with supplyOrderType "1".
                    // Example: "4"/"1" sends "1", "3"/"1" sends "", and "4"/"2" sends "".
                    val type = if (!supplyOrderType.isNullOrEmpty()
                            && supplyOrderType == "1"
                            && bizCategory == "4"
                    ) {
                        supplyOrderType
                    } else {
                        ""
                    }

                    // The remark text is taken from storage_order_option at click time, together
                    // with the quantities held in each entry's inputQty.
                    storagePresenter.getStorageOrderPutIn2(
                        putInUrl,
                        id,
                        storage_order_option.text.toString(),
                        details,
                        type,
                        supplyPutInCallback(this)
                    )
                }
                "7", "9" -> {
                    //入库
                    val url = if (bizCategory == "7") {
                        "https://app.example/api/cardtip/outertransfermanage/in"
                    } else {
                        "https://app.example/api/cardtip/innertransfermanage/in"
                    }
                    // Transfer put-in sends only the id and no line quantities; the URL is picked
                    // here with the same values putInUrl would give for "7" and "9".
                    storagePresenter.getStorageOrderPutIn3(
                        url,
                        id,
                        transferPutInCallback(this)
                    )
                }
            }

        }

        // This control is made visible only for bizCategory "3". It fills every row's quantity
        // with its impTotalQty.
        more_setting_qty.setOnClickListener {
            LogUtil_d(
                "StorageOrderDetailActivity",
                "=====details:${details.size}"
            )
            LogUtil_d(
                "StorageOrderDetailActivity",
                "=====productViewMap!!.values.size:${productViewMap.values.size}"
            )

            // If two entries share productId + productName, the second replaces the first in the
            // map. The map then holds fewer views than details has entries, and this check skips
            // the fill. Example: 3 details with one duplicate key gives a map of 2, so nothing
            // changes.
            if (details.size > 0 && details.size == productViewMap.values.size) {
                container.removeAllViews()

                // Views are re-added in map order, which is the same order addSupplyProductViews
                // inserted them. addView throws if the child still has a parent, so any parent is
                // detached first.
                productViewMap.values.forEachIndexed { index, view ->
                    if (view?.parent != null) {
                        (view?.parent as ViewGroup).removeView(
                            view
                        )
                    }
                    // The field and the model are both set, so the value sent on confirm matches
                    // what is shown, whether or not the text watcher fires.
                    view.storage_qty.setText(details.get(index).impTotalQty)
                    details.get(index).inputQty =
                        details.get(index).impTotalQty

                    container.addView(view)


                }


            }


        }
    }


    /**
     * Reads all three extras with !!, so opening this screen without "id", "supplyOrderType" or
     * "bizCategory" throws before any request is made.
     */
    private fun initData() {
        // Attached before the first request so the presenter has its view when the detail call
        // starts.
        storagePresenter.attachView(this)
        id = intent.getStringExtra("id")!!
        supplyOrderType = intent.getStringExtra("supplyOrderType")!!
        bizCategory = intent.getStringExtra("bizCategory")!!

        val url = detailUrl
        LogUtil_d("initData", "============url:$url")

        // Everything below runs in the response callback; the page stays unfilled until it
        // arrives.
        storagePresenter.getStorageOrderDetail1(url, id, bizCategory, supplyOrderType) {
            storageDetailBean = it
            storage_order_option.text = it.description
            // All optional rows are hidden first, and each category branch re-shows only the rows
            // it uses. Categories "3", "4" and "5" therefore never show the receipt rows or the
            // history block.
            storage_receipt_qty_tv.visibility = View.GONE
            storage_receipt_amount_tv.visibility = View.GONE
            storage_train_history.visibility = View.GONE
            storage_receipt_qty.visibility = View.GONE
            storage_receipt_amount.visibility = View.GONE
            storage_train_info.visibility = View.GONE
            more_setting_qty.visibility = View.GONE
            // Accumulates transfer quantities for categories "7" and "9"; other categories leave
            // it at zero and do not display it.
            var totalCount = BigDecimal("0")

            // Clearing before adding keeps a repeated callback from doubling the lines.
            details.clear()
            if (bizCategory == "1") {
                // Category "1" takes its lines from details, supply categories from products, and
                // transfer categories from detailList; all become DetailBean entries in the one
                // shared list.
                details.addAll(storageDetailBean.details)
                addDeliveryProductViews(bizCategory)

                storage_receipt_qty_tv.visibility = View.VISIBLE
                storage_receipt_amount_tv.visibility = View.VISIBLE
                storage_train_history.visibility = View.VISIBLE
                storage_receipt_qty.visibility = View.VISIBLE
                storage_receipt_amount.visibility = View.VISIBLE

                storage_supplier.text = it.dcName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "发货单号："

                storage_supplier_tv.text = "配送中心："

                storage_order_qty.text = it.totalQty
                storage_receipt_qty.text = it.receiptTotalQty

                storage_order_amount.text =
                    formatMoney(this, it.totalAmount)
                storage_receipt_amount.text =
                    formatMoney(this, it.receiptTotalAmount)

                // The five time and name pairs are filled in the same positional order: create,
                // scan, delivery sheet create, delivery, receipt.
                train_time1.text = it.createTime
                train_time2.text = it.scanTime
                train_time3.text = it.deliverySheetCreateTime
                train_time4.text = it.deliveryTime
                train_time5.text = it.receiptTime

                train_name1.text = it.createEmpName
                train_name2.text = it.scanEmpName
                train_name3.text = it.deliverySheetCreateEmpName
                train_name4.text = it.deliveryEmpName
                train_name5.text = it.receiptEmpName

            } else if (bizCategory == "3") {
                // Only category "3" gets the quantity fill-all control. Category "5" rows are
                // already prefilled by addSupplyProductViews, and category "4" rows start empty.
                more_setting_qty.visibility = View.VISIBLE
                details.addAll(storageDetailBean.products)
                addSupplyProductViews(bizCategory)

                storage_supplier.text = it.supplierName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "订单号："
                storage_supplier_tv.text = "供货单位："

                storage_order_qty.text = it.impQtySum
                storage_order_amount.text =
                    formatMoney(this, it.impAmountSum)

            } else if (bizCategory == "5" || bizCategory == "4") {
                // Categories "5" and "4" fill the same header fields as "3" but without the
                // fill-all control.
                details.addAll(storageDetailBean.products)
                addSupplyProductViews(bizCategory)

                storage_supplier.text = it.supplierName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "订单号："
                storage_supplier_tv.text = "供货单位："

                storage_order_qty.text = it.impQtySum
                storage_order_amount.text =
                    formatMoney(this, it.impAmountSum)
            } else if (bizCategory == "7") {

                // Transfer categories show the logistics block and hide the remark row, because
                // their put-in sends no remark.
                storage_train_info.visibility = View.VISIBLE
                storage_order_option_tv.visibility = View.GONE
                storage_order_option.visibility = View.GONE

                details.addAll(storageDetailBean.detailList)
                addTransferProductViews(bizCategory)

                // The same header rows are relabelled as buy/sell units for category "7"; category
                // "9" relabels them as transfer-in/out units.
                storage_order_qty_tv.text = "购入总数量："
                storage_order_amount_tv.text = "购入总金额："

                storage_order_code_tv.text = "购入单位："
                storage_supplier_tv.text = "售出单位："

                storage_order_code.text = it.toSOName
                storage_supplier.text = it.fromSOName
                train_name.text = it.logisticsName
                train_code.text = it.logisticsNo


                train_description.text = it.description
                storage_order_amount.text = formatMoney(this, it.totalTaxAmount)
                if (!it.detailList.isNullOrEmpty() && it.detailList.size > 0) {
                    it.detailList.forEach {
                        // Summed as BigDecimal to avoid floating rounding. Example: "2" and "3.5"
                        // give 5.5. A transferQty that is not a number string makes BigDecimal
                        // throw NumberFormatException.
                        totalCount += BigDecimal(it.transferQty)
                    }
                }
                storage_order_qty.text = "${totalCount}"

            } else if (bizCategory == "9") {

                storage_train_info.visibility = View.VISIBLE
                storage_order_option_tv.visibility = View.GONE
                storage_order_option.visibility = View.GONE

                details.addAll(storageDetailBean.detailList)
                addTransferProductViews(bizCategory)

                // Category "9" uses the same steps as "7" and differs only in these labels.
                storage_order_qty_tv.text = "调拨总数量："
                storage_order_amount_tv.text = "调拨总金额："

                storage_order_code_tv.text = "调入单位："
                storage_supplier_tv.text = "调出单位："

                storage_order_code.text = it.toSOName
                storage_supplier.text = it.fromSOName
                train_name.text = it.logisticsName
                train_code.text = it.logisticsNo


                train_description.text = it.description
                storage_order_amount.text = formatMoney(this, it.totalTaxAmount)
                if (!it.detailList.isNullOrEmpty() && it.detailList.size > 0) {
                    it.detailList.forEach {
                        // Same summation as category "7"; an empty or null detailList leaves the
                        // total at 0.
                        totalCount += BigDecimal(it.transferQty)
                    }
                }
                storage_order_qty.text = "${totalCount}"
            }
            // When allowCheckEntryPrice is false, all amount rows are hidden; true or unset shows
            // them. This runs after the category branches, so it overrides
            // their visibility for these rows.
            if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
                storage_order_amount_tv.visibility = View.GONE
                storage_order_amount.visibility = View.GONE
                storage_receipt_amount_tv.visibility = View.GONE
                storage_receipt_amount.visibility = View.GONE
            } else {
                storage_order_amount_tv.visibility = View.VISIBLE
                storage_order_amount.visibility = View.VISIBLE
                storage_receipt_amount_tv.visibility = View.VISIBLE
                storage_receipt_amount.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Each of addDelivery/Supply/TransferProductViews clears both the map and the container
     * before rebuilding, so the views always mirror the current details.
     */
    private fun addDeliveryProductViews(bizCategory: String) {
        // Delivery rows show orderQty and price with no editable quantity field, which matches
        // put-in type 1 sending details unchanged.
        productViewMap.clear()
        container.removeAllViews()
        details.forEach {
            val view =
                LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order1, null)
            val nameView = view.item_name
            val itemImg = view.item_img
            val giftView = view.product_gift
            val orderQtyView = view.order_qty
            val priceViewTv = view.item_price_tv
            val priceView = view.item_price
            val moreInfoView = view.more_info
            nameView.text = it.productName
            orderQtyView.text = it.orderQty
            priceView.text = it.price

            // The gift tag is shown only when giftType equals that exact string; any other value,
            // including null, hides it.
            if (it.giftType == "是")
                giftView.visibility = View.VISIBLE
            else
                giftView.visibility = View.GONE

            // The row-level price hiding follows the same allowCheckEntryPrice preference as the
            // header amounts, with the same default of true.
            if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
                priceViewTv.visibility = View.GONE
                priceView.visibility = View.GONE
            } else {
                priceViewTv.visibility = View.VISIBLE
                priceView.visibility = View.VISIBLE
            }
            PUBLIC_IMAGE_LOADER.showImage(this, itemImg, it.productImgUrl)

            moreInfoView.setOnClickListener(this.deliveryLineInfoClick(it, this, bizCategory))
            // Plain concatenation of id and name. Example: productId "12" and productName "Tea"
            // give "12Tea". An identical key replaces the earlier view in the map while both views
            // stay in the container.
            var key: String = it.productId + it.productName
            productViewMap[key] = view
            container.addView(view)
        }
    }

    private fun addSupplyProductViews(bizCategory: String) {
        productViewMap.clear()
        container.removeAllViews()
        details.forEach {

            val view =
                (LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order2, null))
            val nameView = view.item_name
            val itemImg = view.item_img
            val orderQtyView = view.order_qty
            val priceView = view.item_price
            val priceViewTv = view.item_price_tv
            val qtyEditText = view.storage_qty
            val storageDate = view.storage_date
            val moreInfoView = view.more_info
            // Supply lines read name and impTotalQty, while delivery lines read productName and
            // orderQty.
            nameView.text = it.name

            orderQtyView.text = "x${it.impTotalQty}"
            priceView.text = it.price

            // Only category "5" starts with the quantity set to the full impTotalQty in both the
            // field and inputQty. Categories "3" and "4" leave the field empty until the user
            // types or uses more_setting_qty.
            if (bizCategory == "5") {
                qtyEditText.setText(it.impTotalQty)
                it.inputQty = it.impTotalQty
            }


            if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
                priceViewTv.visibility = View.GONE
                priceView.visibility = View.GONE
            } else {
                priceViewTv.visibility = View.VISIBLE
                priceView.visibility = View.VISIBLE
            }

            PUBLIC_IMAGE_LOADER.showImage(this, itemImg, it.productImgUrl)

            // The date picker handler gets both the view and the line entry, so it can update what
            // is shown and what is sent.
            storageDate.setOnClickListener(
                this.storageDateClick(
                    storageDate,
                    it,
                    this,
                    bizCategory
                )
            )
            // The watcher is built with this row's field and a change listener bound to this line
            // entry, so edits reach that entry of details.
            qtyEditText.addTextChangedListener(
                DecimalInputTextWatcher(
                    qtyEditText,
                    6,
                    2,
                    this.storageQtyChangeListener(it)
                )
            )

            // The supply rows keep the same keying and container order as the other builders,
            // which the fill-all index pairing relies on.
            moreInfoView.setOnClickListener(this.supplyLineInfoClick(it, this, bizCategory))
            var key: String = it.productId + it.productName
            productViewMap[key] = view
            container.addView(view)
        }
    }

    private fun addTransferProductViews(bizCategory: String) {
        productViewMap.clear()
        container.removeAllViews()
        details.forEach {

            val view =
                LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order3, null)
            val nameView = view.item_name
            val itemImg = view.item_img
            val orderQtyView = view.order_qty
            val priceView = view.item_price
            val priceViewTv = view.item_price_tv

            val moreInfoView = view.more_info
            nameView.text = it.productName

            orderQtyView.text = it.transferQty
            // The price slot shows the line's taxAmount, which matches the header showing
            // totalTaxAmount for transfers.
            priceView.text = it.taxAmount
            PUBLIC_IMAGE_LOADER.showImage(this, itemImg, it.productImgUrl)
            // This check runs for every row, so a preference change between loads takes effect
            // when the rows are rebuilt.
            if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
                priceViewTv.visibility = View.GONE
                priceView.visibility = View.GONE
            } else {
                priceViewTv.visibility = View.VISIBLE
                priceView.visibility = View.VISIBLE
            }
            moreInfoView.setOnClickListener(this.transferLineInfoClick(it, this, bizCategory))
            // Keyed like the other row builders; transfer categories have no fill-all control, so
            // the map is only rebuilt here.
            var key: String = it.productId + it.productName
            productViewMap[key] = view
            container.addView(view)

        }
    }


}
