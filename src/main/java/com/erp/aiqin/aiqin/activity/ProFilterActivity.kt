/*
 * Collects product filter criteria into String fields, all starting empty, and returns them to the
 * caller through setResult. Text watchers push each edit into its field through a property
 * reference. Click listeners on the choice rows open pickers, and the supplier field is filled
 * from the ProSupplierActivity result. On confirm, each field is read through a reference and put
 * into the result Intent under that reference's name, and then the screen finishes.
 */
package com.erp.aiqin.aiqin.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.ProSupplierActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pro_filter.*
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KProperty0

/**
 * 商品筛选: confirm hands every field back to the screen that asked, as a result extra named
 * after the field.
 */
class ProFilterActivity : BaseActivity() {

    /**
     * Each field is sent exactly as it stands on confirm, so a field never touched goes back with
     * its initial value.
     */
    var start = ""
    var end = ""
    var distType = ""
    var saleStatus = ""
    var soStatus = ""
    var useStatus = ""
    var havingStock = ""
    var rTMarketQty = ""
    var rTMarketQtyCondtion = ""
    var productBrandName = ""
    var productBrandName1 = ""
    var productCategoryName1 = ""
    var productPropertyName = ""
    var productServiceTypeName = ""
    var productSupplierName = ""
    var cellDescription = ""
    var dcId = ""
    var dcIdName = ""
    var clothname = ""
    var season = ""
    var band = ""
    var sex = ""

    // code to label, in the order the wheels show them
    val distTypeMap = linkedMapOf("" to "全部", "1" to "配送", "2" to "直送")
    val saleStatusMap = linkedMapOf("" to "全部", "0" to "正常销售", "1" to "停止销售")
    val soStatusMap = linkedMapOf("" to "全部", "0" to "正常订货", "1" to "停止订货")
    val useStatusMap = linkedMapOf("" to "全部", "0" to "启用", "1" to "停用")
    val stockMap = linkedMapOf("" to "全部", "1" to "有库存", "0" to "无库存")
    /**
     * This map has no 全部 entry, unlike the others. RtMarketClickListener maps a wheel index back
     * to a key through this map's insertion order, so reordering the entries changes which key an
     * index picks.
     */
    val rtMarketQcMap = linkedMapOf("1" to "大于", "2" to "等于", "3" to "小于")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_filter)
        toolbarStyle(title = "筛选")
        // Watchers are attached here, before any listener can change the text. Every later change
        // to these views, including the supplier name set in onActivityResult, therefore reaches
        // its field.
        initView()
        initListener()
    }

    private fun initView() {
        // The picked dates, the typed quantity and the chosen supplier go into their fields
        direct_start_time.writeTo(StartProperty(this))
        direct_end_time.writeTo(EndProperty(this))
        // The typed quantity is stored as raw text; it is not parsed or checked as a number here.
        rtMarketNum.writeTo(RTMarketQtyReference(this))
        // tv_supplier is not typed into. Its watcher fires when onActivityResult sets the chosen
        // name.
        tv_supplier.writeTo(ProductSupplierNameProperty(this))
    }

    private fun initListener() {
        direct_start_time.setOnClickListener(DirectStartTimeClickListener(this))
        direct_end_time.setOnClickListener(DirectEndTimeClickListener(this))
        tv_distType.setOnClickListener(DistTypeClickListener(this))
        saleState.setOnClickListener(SaleStatusClickListener(this))
        soState.setOnClickListener(SoStatusClickListener(this))
        useState.setOnClickListener(UseStatusClickListener(this))
        stock.setOnClickListener(StockClickListener(this))
        ll_rtMarket.setOnClickListener(RtMarketClickListener(this))
        // The picker's answer comes back to onActivityResult under REQUEST_SUPPLIER.
        tv_supplier.setOnClickListener {
            startActivityForResult(Intent(this, ProSupplierActivity::class.java), REQUEST_SUPPLIER)
        }
        tv_confirm.setOnClickListener {
            val data = Intent()
            // Each reference's name is the extra key and its get() is the value, so the caller
            // reads the typed quantity from the extra "rTMarketQty". The cast to String matches
            // the declared String type of every field.
            listOf<KProperty0<*>>(StartProperty(this), EndProperty(this), DistTypeProperty(this), SaleStatusProperty(this),
                SoStatusProperty(this), UseStatusProperty(this), havingStockProperty, RTMarketQtyProperty(this),
                RTMarketQtyCondtionProperty(this), ProductBrandNameProperty(this), productBrandName1Property,
                productCategoryName1Property, ProductPropertyNameProperty(this), ProductServiceTypeNameProperty(this),
                ProductSupplierNameProperty(this), cellDescriptionProperty, dcIdProperty,
                DcIdNameProperty(this), clothnameProperty, seasonProperty, bandProperty,
                SexProperty(this)).forEach { data.putExtra(it.name, it.get() as String) }
            // The caller receives RESULT_OK with the filled Intent only through this path; finish
            // then hands control back to it.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the supplier text and its field
        // unchanged.
        if (requestCode == REQUEST_SUPPLIER && resultCode == RESULT_OK) {
            // When data is null, the safe call passes null and the text is cleared; the watcher
            // then stores the cleared text.
            tv_supplier.text = data?.getStringExtra("supplierName")
        }
    }

    /**
     * Every change of this view's text is written into [field].
     */
    private fun TextView.writeTo(field: MutablePropertyReference0) {
        // Only afterTextChanged does work, so the field receives the final text once per change.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Kotlin's toString on a null Editable yields "null" rather than throwing, so set
                // always receives a String.
                field.set(s.toString())
            }
        })
    }

    companion object {
        /**
         * Tags the supplier picker request so that onActivityResult can tell its answer apart.
         */
        private const val REQUEST_SUPPLIER = 1
    }
}
