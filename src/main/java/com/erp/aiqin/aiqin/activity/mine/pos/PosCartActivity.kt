/*
 * Runs a point-of-sale checkout. Products found by a typed or scanned code are handed to addCart,
 * and the lines of posCartList are edited through PosCartProductAdapter and its listeners, which
 * call back into changeQty, changeDepositQty, chooseSaler and deleteLine; each of these ends in
 * refreshCart. A member is picked inline or in a dialog, and that member's coupons can then be
 * chosen; picking another member clears them. settle sends posParamsOrderDetail with the member
 * code and coupon ids to saveOrder, and then a collect dialog takes payment by scanned code,
 * polled through PosScanHandler, or by stored-value card. The NOTIFY_REFRESH_POS_SETTLE_OK
 * broadcast sent after a card payment clears the cart, caches, coupons and member for the next
 * sale.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.inventory.ScanActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.CardScanSelectClickListener
import com.erp.aiqin.aiqin.util.CertificateAdapter
import com.erp.aiqin.aiqin.util.DismissClickListener
import com.erp.aiqin.aiqin.util.GiftConnectProAdapter
import com.erp.aiqin.aiqin.util.MemberAdapter
import com.erp.aiqin.aiqin.util.PosMemberAdapter
import com.erp.aiqin.aiqin.util.PosProductAdapter
import com.erp.aiqin.aiqin.util.PosScanHandler
import com.erp.aiqin.aiqin.util.PosSearchMemberAdapter
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import com.erp.velvevo.velvevo.base.NOTIFY_REFRESH_POS_CAR
import com.erp.velvevo.velvevo.base.NOTIFY_REFRESH_POS_SETTLE_OK
import com.erp.velvevo.velvevo.base.addCart
import com.erp.velvevo.velvevo.base.posCartList
import com.erp.velvevo.velvevo.base.posParamsOrderDetail
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.CertificateDetailBean
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosCollectionPresenter
import com.velvevo.business.erp.PosMemberInfoBean
import com.velvevo.business.erp.PosProduct
import com.velvevo.business.erp.PromoVo
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import kotlinx.android.synthetic.main.activity_pos_cart.*
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * POS收款: the cart of a sale (products by code, quantities, prices, deposits, salespeople), its member
 * and coupons, and the settling: the order is saved, then collected by payment code or store card.
 */
class PosCartActivity : BaseActivity() {

    /** Promotion-name views of grouped lines, by promotion + product + discount type. */
    val promotionNameMap: MutableMap<String, Any?> = HashMap()
    /** Product views of grouped lines, by promotion + product. */
    val promotionMap: MutableMap<String, Any?> = HashMap()
    /**
     * Edit mode, switched by pos_edit; it shows the delete button and relabels the toggle 完成.
     */
    var isEdit = false
    /**
     * Switched by pos_deposit, which recolours the button red while on and redraws the cart.
     */
    var isDeposit = false
    /**
     * These three come from the posLogin config; until that reply arrives the defaults hold:
     * discount allowed, type 0, list type 1.
     */
    var allowDiscount = true
    var enterSaleEmpType = 0
    var posSettleListType = 1
    /**
     * Money format with two decimals, rounding half up: a BigDecimal of 12.345 shows as 12.35.
     */
    val format = DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }
    /**
     * Whole-number format for the item count: a total of 2.5 pieces shows as 3.
     */
    val format0 = DecimalFormat("0").apply { roundingMode = RoundingMode.HALF_UP }
    /** Set while a line's fields are written by the code, so their listeners do not take it as typing. */
    var computing = false

    val posCashPresenter = PosCashPresenter()
    val posCollectionPresenter = PosCollectionPresenter()
    /**
     * Assigned in doTimeTask; calling refreshCart before that throws, because notifyDataSetChanged
     * reads this.
     */
    lateinit var adapter: PosCartProductAdapter
    /**
     * Null means a walk-in customer (会员：散客); showCoupons refuses to open without a member, and
     * settle then sends an empty member code.
     */
    var member: PosMemberInfoBean? = null
    val coupons = ArrayList<CertificateDetailBean>()
    /**
     * Kept in a Ref shared with MemberAdapter, so the adapter and searchMember work on the same
     * list object.
     */
    private val memberList = Ref.ObjectRef<ArrayList<PosMemberInfoBean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_cart)
        toolbarStyle(title = "POS收款")
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        posCollectionPresenter.attachView(this)
        // a new sale
        posCartList.clear()
        // Cleared as well, because settle reads this list and not posCartList.
        posParamsOrderDetail.clear()

        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter wraps posCartList itself, so every change to that list shows after
        // notifyDataSetChanged.
        adapter = PosCartProductAdapter(this, this, R.layout.recycler_item_pos_cart, PUBLIC_IMAGE_LOADER, posCartList)
        recycler.setAdapter(adapter)
        initMemberList()

        // The config reply can arrive after the refreshCart at the end of this method, so the cart
        // is drawn again with the new settings.
        posCashPresenter.posLogin { config ->
            allowDiscount = config.optBoolean("allowDiscount", true)
            enterSaleEmpType = config.optInt("enterSaleEmpType")
            posSettleListType = config.optInt("posSettleListType", 1)
            refreshCart()
        }

        // Enter starts a search only on key-down, but true is returned for both down and up so the
        // field does not handle Enter itself.
        pos_code.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) searchProduct()
            keyCode == KeyEvent.KEYCODE_ENTER
        }
        pos_code_add.setOnClickListener { searchProduct() }
        pos_scan.setOnClickListener { ScanActivity.newInstance(this, false) }
        member_search_click.setOnClickListener { searchMember() }
        pos_member.setOnClickListener { showMemberDialog() }
        pos_coupon.setOnClickListener { showCoupons() }
        pos_deposit.setOnClickListener {
            isDeposit = !isDeposit
            pos_deposit.setTextColor(ContextCompat.getColor(this, if (isDeposit) R.color.customer_red else R.color.tv_text_3))
            refreshCart()
        }
        pos_edit.setOnClickListener {
            isEdit = !isEdit
            pos_edit.text = if (isEdit) "完成" else "编辑"
            pos_delete.visibility = if (isEdit) View.VISIBLE else View.GONE
            // Cached promotion views are dropped so grouped lines are built again for the new
            // mode.
            promotionMap.clear()
            refreshCart()
        }
        pos_delete.setOnClickListener { deleteSelected() }
        pos_gift_connect.setOnClickListener { jumpNewPage(this, PosGiftConnectProductList::class.java) }
        pos_settle.setOnClickListener { settle() }
        refreshCart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 brings a scanned code in extra code; it is put into the field and
        // searched as if it had been typed.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            pos_code.editText.setText(data?.getStringExtra("code") ?: "")
            searchProduct()
        }
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        when (type) {
            NOTIFY_REFRESH_POS_CAR -> refreshCart()
            // After a settled payment all per-sale state goes back to its start: cart, order
            // details, cached promotion views, coupons and member, with both labels reset.
            NOTIFY_REFRESH_POS_SETTLE_OK -> {
                posCartList.clear()
                posParamsOrderDetail.clear()
                promotionNameMap.clear()
                promotionMap.clear()
                coupons.clear()
                pos_coupon.text = "优惠券"
                member = null
                pos_member.text = "会员：散客"
                refreshCart()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
        posCollectionPresenter.detachView()
    }

    /**
     * Looks the typed code up: one product goes into the cart, several are offered to choose from.
     */
    private fun searchProduct() {
        val code = pos_code.editText.text.toString().trim()
        pos_code.editText.hideKeyboard()
        if (code.isEmpty()) {
            showToast("请录入商品编码或条码")
            return
        }
        // The field is cleared only when the reply arrives. No match gives a toast, one match goes
        // straight to addCart, and several are offered in a list whose rows also call addCart.
        posCashPresenter.searchProduct(code) { list ->
            pos_code.editText.setText("")
            when {
                list.isEmpty() -> showToast("未查询到商品")
                list.size == 1 -> addCart(list[0])
                else -> {
                    val dialog = listDialog("选择商品", false)
                    // The dialog is already shown by listDialog, so its content view exists and
                    // this lookup finds the list.
                    val recycler = dialog.findViewById<RecyclerView>(R.id.dialog_recycler)!!
                    recycler.adapter = PosProductAdapter({ addCart(it) }, dialog, this, list, this, R.layout.recycler_item_pos_product, PUBLIC_IMAGE_LOADER, list.toMutableList())
                }
            }
        }
    }

    /**
     * Shows the cart again and its totals.
     */
    fun refreshCart() {
        adapter.notifyDataSetChanged()
        refreshTotal()
    }

    fun refreshTotal() {
        var qty = BigDecimal.ZERO
        var amount = BigDecimal.ZERO
        for (line in posCartList) {
            for (p in if (line.posOrderDetailVOList.isEmpty()) listOf(line) else line.posOrderDetailVOList) {
                qty = qty.add(p.qty.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                amount = amount.add(p.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            }
        }
        pos_total_qty.text = "共" + format0.format(qty) + "件"
        pos_total_amount.text = "￥" + format.format(amount)
    }

    /** Writes [value] formatted into [field] without it being taken as typing. */
    fun showFormatted(field: EditText, value: String?) {
        // A null or non-numeric value leaves the field as it is; "1.5" is written as "1.50", with
        // computing true only while setText runs.
        val number = value?.toBigDecimalOrNull() ?: return
        computing = true
        field.setText(format.format(number))
        computing = false
    }

    fun changeQty(t: PosProduct, qty: BigDecimal) {
        t.qty = qty.toPlainString()
        // Amount is price × quantity rounded half up to two places: price 3.333 and quantity 3
        // give 9.999, shown as 10.00. A non-numeric price throws NumberFormatException.
        t.amount = BigDecimal(t.price).multiply(qty).setScale(2, RoundingMode.HALF_UP).toPlainString()
        val deposit = t.depositQty.toBigDecimalOrNull()
        // The deposit can't exceed the quantity: deposit 5 with a new quantity of 3 becomes "3".
        if (deposit != null && deposit > qty) t.depositQty = t.qty
        refreshCart()
    }

    fun changeDepositQty(t: PosProduct, qty: BigDecimal) {
        val max = BigDecimal(t.qty)
        // Clamps into 0..line quantity: 7 on a line of 5 becomes 5, and −1 becomes 0. A
        // non-numeric line qty throws when it is parsed.
        t.depositQty = (if (qty > max) max else if (qty.signum() < 0) BigDecimal.ZERO else qty).toPlainString()
        refreshCart()
    }

    /**
     * Offers the line at [position] for removal.
     */
    fun deleteLine(position: Int) {
        // A position outside the cart does nothing and shows no dialog.
        val line = posCartList.getOrNull(position) ?: return
        AlertDialog.Builder(this).setMessage("确定删除该商品吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ -> removeLines(listOf(line)) }
            .show()
    }

    private fun deleteSelected() {
        val selected = posCartList.filter { it.isSelected }
        if (selected.isEmpty()) showToast("请选择要删除的商品") else removeLines(selected)
    }

    private fun removeLines(lines: List<PosProduct>) {
        // Lines leave both lists, since the cart view reads posCartList and settle reads
        // posParamsOrderDetail; removeAll matches by equals.
        posCartList.removeAll(lines)
        posParamsOrderDetail.removeAll(lines)
        refreshCart()
    }

    fun chooseSaler(position: Int) {
        val line = posCartList.getOrNull(position) ?: return
        // The salespeople are fetched on every call; the picked entry's id and name are written
        // onto the line.
        posCashPresenter.salers { salers ->
            AlertDialog.Builder(this).setTitle("选择销售员").setItems(salers.map { it.name }.toTypedArray()) { _, which ->
                line.saleEmpId = salers[which].id
                line.saleEmpName = salers[which].name
                refreshCart()
            }.show()
        }
    }

    /** Colours a promotion's name: red when the line takes part in it. */
    fun changePromotionNameColor(view: PromotionView, vo: PromoVo) {
        view.setTextColor(ContextCompat.getColor(this, if (vo.isUse) R.color.customer_red else R.color.tv_text_3))
    }

    /** Greys a package's product whose quantity is 0. */
    fun changeViewColorForQty(view: ProPromotionView, position: Int, index: Int) {
        // A missing line or product, or a quantity that does not parse, counts as zero and greys
        // the name.
        val qty = posCartList.getOrNull(position)?.posOrderDetailVOList?.getOrNull(index)?.qty?.toBigDecimalOrNull()
        view.nameView.setTextColor(ContextCompat.getColor(this, if (qty == null || qty.signum() == 0) R.color.customer_gray_2 else R.color.tv_text_3))
    }

    /**
     * A dialog with one input; [onOk] gets the non-empty text. [intDigits] 0 takes free text.
     */
    fun inputDialog(title: String, value: String?, intDigits: Int, decimals: Int, onOk: (String) -> Unit) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_input, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val input = view.findViewById<EditText>(R.id.input_value)
        view.findViewById<TextView>(R.id.input_title).text = title
        // Above 0 the keyboard becomes numeric and DecimalInputTextWatcher limits the integer and
        // decimal digits, for example 6 and 0 for the deposit dialog. The watcher is added before
        // setText, so the starting value goes through it too.
        if (intDigits > 0) {
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            input.addTextChangedListener(DecimalInputTextWatcher(input, intDigits, decimals))
        }
        input.setText(value ?: "")
        view.findViewById<View>(R.id.input_cancel).setOnClickListener(DismissClickListener(dialog))
        view.findViewById<View>(R.id.input_confirm).setOnClickListener {
            val text = input.text.toString().trim()
            // Blank input keeps the dialog open with a toast that names the title.
            if (text.isEmpty()) {
                showToast("请录入$title")
            } else {
                // The dialog closes before onOk runs, so onOk is free to open another dialog.
                dialog.dismiss()
                onOk(text)
            }
        }
        dialog.show()
    }

    /** The shared list dialog: a title, a list, a close button and, with [search], a search box. */
    private fun listDialog(title: String, search: Boolean): AlertDialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_list, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.dialog_title).text = title
        view.findViewById<View>(R.id.dialog_search_ll).visibility = if (search) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.dialog_recycler).layoutManager = LinearLayoutManager(this)
        view.findViewById<View>(R.id.dialog_close).setOnClickListener(DismissClickListener(dialog))
        // Shown before returning: callers look up dialog_recycler and other views with
        // findViewById right away, which needs the content installed by show.
        dialog.show()
        return dialog
    }

    /** The members found by the search box are listed in place of the cart. */
    private fun initMemberList() {
        val ref = Ref.ObjectRef<MemberAdapter>()
        memberList.element = ArrayList()
        member_recycler.layoutManager = LinearLayoutManager(this)
        // MemberAdapter receives a Ref to itself, filled in right after construction, along with
        // the views of the cart, totals, member list and empty state.
        ref.element = MemberAdapter(posCashPresenter, ref, total_amount_cl, recycler.recyclerView, member_recycler, recycler_empty, this, memberList,
            this, R.layout.recycler_item_pos_member_inline, PUBLIC_IMAGE_LOADER, memberList.element)
        member_recycler.adapter = ref.element
        member_search.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) searchMember()
            keyCode == KeyEvent.KEYCODE_ENTER
        }
    }

    private fun searchMember() {
        val keyword = member_search.editText.text.toString().trim()
        member_search.editText.hideKeyboard()
        if (keyword.isEmpty()) {
            showToast("请录入会员编号或手机号")
            return
        }
        posCashPresenter.searchMember(keyword) { list ->
            memberList.element.clear()
            memberList.element.addAll(list)
            member_recycler.adapter?.notifyDataSetChanged()
            // The cart and totals are hidden while results are listed; chooseMember brings them
            // back.
            recycler.recyclerView.visibility = View.GONE
            total_amount_cl.visibility = View.GONE
            member_recycler.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            recycler_empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** The member search as a dialog (the member bar's tap). */
    private fun showMemberDialog() {
        val dialog = listDialog("选择会员", true)
        val found = Ref.ObjectRef<List<PosMemberInfoBean>>()
        val rows = ArrayList<PosMemberInfoBean>()
        found.element = rows
        val list = dialog.findViewById<RecyclerView>(R.id.dialog_recycler)!!
        // Picking a row calls setMember with that member's code and passes the reply to
        // chooseMember.
        list.adapter = PosSearchMemberAdapter({ bean -> posCashPresenter.setMember(bean.code) { chooseMember(it) } }, dialog, this, found, this,
            R.layout.recycler_item_pos_member, PUBLIC_IMAGE_LOADER, rows)
        val search = dialog.findViewById<VelveVoEditText>(R.id.dialog_search)!!
        dialog.findViewById<View>(R.id.dialog_search_click)!!.setOnClickListener {
            // The keyword is sent even when blank, unlike searchMember; the rows are refilled in
            // place for the adapter.
            posCashPresenter.searchMember(search.editText.text.toString().trim()) {
                rows.clear()
                rows.addAll(it)
                list.adapter?.notifyDataSetChanged()
                if (it.isEmpty()) showToast("未查询到会员")
            }
        }
    }

    fun chooseMember(bean: PosMemberInfoBean) {
        member = bean
        // Coupons belong to the previous member, so they are dropped and the label is reset.
        coupons.clear()
        pos_coupon.text = "优惠券"
        pos_member.text = "会员：" + bean.name + "(" + bean.code + ")"
        member_search.editText.setText("")
        recycler.recyclerView.visibility = View.VISIBLE
        total_amount_cl.visibility = View.VISIBLE
        member_recycler.visibility = View.GONE
        recycler_empty.visibility = View.GONE
    }

    /**
     * The cart's lines for the gift [gift]: the products it goes with are chosen (lines in a
     * promotion and gifts can't be).
     */
    fun showGiftConnect(gift: PosProduct) {
        // Packages are left out of the dialog; selectable also leaves out lines in a promotion and
        // gifts (giftType 1).
        val rows = posCartList.filter { it.posOrderDetailVOList.isEmpty() }
        val selectable = rows.filter { it.promotionId.isNullOrEmpty() && it.giftType != 1 }
        val chosen = Ref.ObjectRef<ArrayList<PosProduct>>()
        // The starting choice is the gift's current list, narrowed to lines that can still be
        // chosen.
        chosen.element = ArrayList(gift.giftDiscountList.filter { selectable.contains(it) })
        val count = Ref.IntRef()
        // Select-all starts checked only when every selectable line is chosen: 3 of 3 checks it,
        // while 0 selectable lines never does.
        count.element = selectable.size
        val all = Ref.ObjectRef<ArrayList<PosProduct>>()
        all.element = ArrayList(rows)
        // the rows show their choice through isSelected
        rows.forEach { it.isSelected = chosen.element.contains(it) }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_gift_connect, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val selectAll = view.findViewById<VelveVoImageState>(R.id.pos_select_all)
        val recycler = view.findViewById<RecyclerView>(R.id.gift_recycler)
        val adapter = GiftConnectProAdapter(this, gift.productId, chosen, count, selectAll, all, this, R.layout.recycler_item_gift_connect, PUBLIC_IMAGE_LOADER, rows)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        selectAll.setCheck(count.element > 0 && chosen.element.size == count.element)
        selectAll.setListener(VelveVoImageState.OnCheckedChangeListener { state ->
            chosen.element.clear()
            // Select-all chooses or clears every selectable line, never the excluded ones.
            if (state) chosen.element.addAll(selectable)
            selectable.forEach { it.isSelected = state }
            adapter.notifyDataSetChanged()
        })
        view.findViewById<View>(R.id.dialog_close).setOnClickListener(DismissClickListener(dialog))
        view.findViewById<View>(R.id.gift_confirm).setOnClickListener {
            // Only confirm writes the choice back; closing any other way leaves giftDiscountList
            // as it was.
            gift.giftDiscountList = ArrayList(chosen.element)
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            // isSelected is also what deleteSelected reads, so every row's flag is reset on any
            // close, and this clears edit-mode ticks as well.
            rows.forEach { it.isSelected = false }
            refreshCart()
        }
        dialog.show()
    }

    private fun showCoupons() {
        val code = member?.code
        if (code == null) {
            showToast("请先选择会员")
            return
        }
        // Coupons are fetched for the current member each time; an empty list gives a toast and no
        // dialog.
        posCashPresenter.memberCoupons(code) { list ->
            if (list.isEmpty()) {
                showToast("该会员没有可用的优惠券")
                return@memberCoupons
            }
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_coupon, null)
            val dialog = AlertDialog.Builder(this).setView(view).create()
            val selectAll = view.findViewById<VelveVoImageState>(R.id.coupon_select_all)
            val recycler = view.findViewById<RecyclerView>(R.id.coupon_recycler)
            val selected = ArrayList<CertificateDetailBean>()
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = CertificateAdapter(selectAll, selected, this, this, R.layout.recycler_item_pos_coupon, PUBLIC_IMAGE_LOADER, list)
            selectAll.setListener(VelveVoImageState.OnCheckedChangeListener { all ->
                selected.clear()
                if (all) selected.addAll(list)
                // Rows on screen get their box set directly; selected already holds the full
                // choice for the confirm button.
                for (i in 0 until recycler.childCount) recycler.getChildAt(i).findViewById<VelveVoImageState>(R.id.coupon_select).setCheck(all)
            })
            view.findViewById<View>(R.id.dialog_close).setOnClickListener(DismissClickListener(dialog))
            view.findViewById<View>(R.id.coupon_confirm).setOnClickListener {
                coupons.clear()
                coupons.addAll(selected)
                // The label shows the count, for example 优惠券(2), or plain 优惠券 when none is chosen.
                pos_coupon.text = if (coupons.isEmpty()) "优惠券" else "优惠券(" + coupons.size + ")"
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Sends the order built from the lines (a package as its products), then asks for the money.
     */
    private fun settle() {
        if (posParamsOrderDetail.isEmpty()) {
            showToast("请先添加商品")
            return
        }
        val details = ArrayList<Map<String, Any?>>()
        for (line in posParamsOrderDetail) {
            // Packages are flattened into their products, as in refreshTotal; gift links are sent
            // as product ids.
            for (p in if (line.posOrderDetailVOList.isEmpty()) listOf(line) else line.posOrderDetailVOList) {
                details.add(mapOf("productId" to p.productId, "productCode" to p.productCode, "qty" to p.qty, "salePrice" to p.salePrice,
                    "discountRate" to p.discountRate, "price" to p.price, "amount" to p.amount, "giftType" to p.giftType,
                    "depositQty" to p.depositQty, "uniqueCode" to p.uniqueCode, "saleEmpId" to p.saleEmpId,
                    "giftDiscountList" to p.giftDiscountList.map { it.productId }))
            }
        }
        val params = mapOf("memberCode" to (member?.code ?: ""), "couponIds" to coupons.map { it.id }, "details" to details)
        // Payment is asked for only after the order is saved, using the saved order's id and
        // payAmount.
        posCashPresenter.saveOrder(params) { order -> showCollectDialog(order) }
    }

    private fun showCollectDialog(order: JSONObject) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_pos_collect, null)
        // Not cancelable, so only dialog_close or a finished card payment closes it.
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        val orderId = order.optString("id")
        val selectCl = view.findViewById<ConstraintLayout>(R.id.select_cl)
        // Shared with PosScanHandler: empty until paySave returns the payment id.
        val paramsId = Ref.ObjectRef<String>()
        paramsId.element = ""
        val handler = PosScanHandler(posCollectionPresenter, paramsId, dialog)
        view.findViewById<TextView>(R.id.collect_amount).text = "应收：￥" + order.optString("payAmount")
        view.findViewById<View>(R.id.collect_scan).setOnClickListener {
            selectCl.visibility = View.GONE
            // paySave gives the payment id and a qrCode; message 0 then starts the handler's
            // polling.
            posCollectionPresenter.paySave(orderId) { pay ->
                paramsId.element = pay.optString("id")
                view.findViewById<TextView>(R.id.scan_qr).text = pay.optString("qrCode")
                view.findViewById<View>(R.id.scan_ll).visibility = View.VISIBLE
                handler.sendEmptyMessage(0)
            }
        }
        view.findViewById<View>(R.id.collect_card).setOnClickListener(CardScanSelectClickListener(selectCl, { view.findViewById<View>(R.id.card_ll).visibility = View.VISIBLE }, dialog))
        val phone = view.findViewById<VelveVoEditText>(R.id.card_phone)
        view.findViewById<View>(R.id.card_query).setOnClickListener {
            // A phone lookup of stored-value cards: none gives a toast, one is charged at once,
            // and several are offered in a list.
            posCollectionPresenter.cardMembers(phone.editText.text.toString().trim()) { list ->
                when {
                    list.isEmpty() -> showToast("未查询到储值卡")
                    list.size == 1 -> payByCard(orderId, list[0], dialog)
                    else -> {
                        val chooser = listDialog("选择储值卡", false)
                        chooser.findViewById<RecyclerView>(R.id.dialog_recycler)!!.adapter =
                            PosMemberAdapter({ payByCard(orderId, it, dialog) }, chooser, this, list, this, R.layout.recycler_item_pos_member, PUBLIC_IMAGE_LOADER, list.toMutableList())
                    }
                }
            }
        }
        view.findViewById<View>(R.id.dialog_close).setOnClickListener(DismissClickListener(dialog))
        // closing the dialog stops the polling
        dialog.setOnDismissListener { handler.removeCallbacksAndMessages(null) }
        dialog.show()
    }

    private fun payByCard(orderId: String, bean: PosMemberInfoBean, dialog: AlertDialog) {
        // On success the dialog closes, which stops any polling, and the broadcast resets the sale
        // through receive.
        posCollectionPresenter.cardPay(orderId, bean.code) { paid ->
            showToast(paid.payType + "收款" + paid.chargeAmount + "元")
            dialog.dismiss()
            notifyReceivers(NOTIFY_REFRESH_POS_SETTLE_OK)
        }
    }
}
