/*
 * Tests small mini-app pieces on their own, outside their screens. Four selection adapters show
 * chosen items, delete a row and update a count label. The product-edit confirm listener checks
 * prices and asks about commission, the delivery-type listener builds its bean from the services,
 * and the inventory adapter hands a product back. Adapters are shown in a RecyclerView that `show`
 * places in a plain or real activity. Listeners get the views and lists they would capture wrapped
 * in `Ref.ObjectRef`. Results are read from callbacks, the count label, toasts and the latest
 * dialog.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.minapp.coupon.CouponMemberListActivity
import com.erp.velvevo.velvevo.base.couponMemberSelectList
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.common.DeptBean
import com.velvevo.business.erp.InventoryProductBean
import com.velvevo.business.erp.MinDeliveryTypeBean
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MinAppPiecesTest : AppTest() {

    /**
     * A bare AppCompatActivity taken through create, start and resume by `setup()`, to own dialogs
     * and views.
     */
    private fun host(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * One string per adapter item, and every row must be bound, so it suits only short lists.
     */
    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

    /** [adapter]'s rows in [activity]; the count label sits above them. */
    private fun show(activity: Activity, adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it, ViewGroup.LayoutParams(-1, -1))
        waitFor { it.findViewHolderForAdapterPosition(0) != null }
    }

    /** Deletes row [i] of [rows] by its [delete] view and waits for the list to shrink. */
    private fun delete(rows: RecyclerView, i: Int, delete: Int) {
        val before = rows.adapter!!.itemCount
        rows.row(i).findViewById<View>(delete).performClick()
        // Also waits for a bound first row and no pending layout, so the next `texts` reads rows
        // after the removal.
        waitFor { rows.adapter!!.itemCount == before - 1 && rows.findViewHolderForAdapterPosition(0) != null && !rows.isLayoutRequested }
    }

    @Test
    fun selectedListsShowTheirRowsAndDeleteOne() {
        // A global list, so clearing it stops earlier tests from leaking selections into this one.
        couponMemberSelectList.clear()
        logIn("zhang")
        // The members chosen on the member list: one by its box, one by its row.
        val members = launch(CouponMemberListActivity::class.java)
        val memberRows = members.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        waitFor { memberRows.findViewHolderForAdapterPosition(2) != null }
        // The middle member shows "-" for its total payment.
        assertEquals(listOf("1288.50", "-", "0.00"), (0..2).map { memberRows.row(it).findViewById<TextView>(R.id.total_payment).text.toString() })
        memberRows.row(0).findViewById<VelveVoImageState>(R.id.member_select).performClick()
        // One member is chosen by its box, the other by tapping its row.
        memberRows.row(2).performClick()
        waitFor { !memberRows.isLayoutRequested }
        assertTrue(memberRows.row(2).findViewById<VelveVoImageState>(R.id.member_select).isCheck)
        // The global list holds both chosen members' codes, in click order.
        assertEquals(listOf("13800000001", "13800000003"), couponMemberSelectList.map { it.code })

        val count = TextView(members)
        // The same global list is passed as both of the adapter's lists.
        val chosen = show(members, CouponMemberAdapter(couponMemberSelectList, count, members, members, R.layout.recycler_item_coupon_member_select, PUBLIC_IMAGE_LOADER, couponMemberSelectList))
        assertEquals(listOf("小雨妈妈", "多多"), chosen.texts(R.id.product_name))
        delete(chosen, 0, R.id.delete)
        assertEquals(listOf("多多"), chosen.texts(R.id.product_name))
        // After deleting one of two rows the label reads "已选1个".
        assertEquals("已选1个", count.text)

        // String prices are shown with "¥" and two decimals, so "89" becomes "¥89.00".
        val products = arrayListOf(ProductBean("纸尿裤", taxPrice = "89", imgUrl = "/a.jpg"), ProductBean("湿巾", taxPrice = "12.5"), ProductBean("奶瓶", taxPrice = "35"))
        val removed = ArrayList<ProductBean>()
        // Only `onProductRemoved` does anything here. It records the bean the adapter reports as
        // removed.
        val preSelect = show(members, PreSelectProAdapter(members, products, object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {}
            override fun onProductRemoved(bean: ProductBean) { removed.add(bean) }
        }, count, members, R.layout.recycler_item_pre_select_pro, PUBLIC_IMAGE_LOADER, products))
        assertEquals(listOf("¥89.00", "¥12.50", "¥35.00"), preSelect.texts(R.id.tv_price))
        delete(preSelect, 1, R.id.tv_delete)
        assertEquals(listOf("纸尿裤", "奶瓶"), preSelect.texts(R.id.tv_pro_name))
        assertEquals(listOf("湿巾"), removed.map { it.productName })
        // Two of the three products remain, so the label reads "已选2件".
        assertEquals("已选2件", count.text)

        val seckill = arrayListOf(SelectProductBean("A"), SelectProductBean("B"))
        val seckillRows = show(members, SeckillProAdapter(seckill, count, members, members, R.layout.recycler_item_seckill_pro, PUBLIC_IMAGE_LOADER, seckill))
        delete(seckillRows, 1, R.id.tv_delete)
        assertEquals(listOf("A"), seckillRows.texts(R.id.tv_pro_name))
        assertEquals("已选1件", count.text)

        val stores = arrayListOf(DeptBean("20000001", "北京朝阳店"), DeptBean("20000002", "北京海淀店"))
        // Stores are counted with 个, not 件.
        val storeRows = show(members, StoreSelectAdapter(stores, count, members, members, R.layout.recycler_item_store_select, PUBLIC_IMAGE_LOADER, stores))
        assertEquals(listOf("20000001", "20000002"), storeRows.texts(R.id.item_code))
        delete(storeRows, 0, R.id.tv_delete)
        assertEquals(listOf("北京海淀店"), storeRows.texts(R.id.item_name))
        assertEquals("已选1个", count.text)
    }

    /** The edit dialog of a product: minimum price [min], current price [price], cost [cost]. */
    private inner class EditDialog(val activity: Activity, min: String, price: String, cost: String) {
        val priceView = EditText(activity).apply { setText(price) }
        val costView = EditText(activity).apply { setText(cost) }
        val view = LinearLayout(activity).apply {
            addView(TextView(activity).apply { id = R.id.min_price; text = min })
            addView(priceView)
            addView(costView)
        }
        /**
         * Shown at once, so tests can check whether the listener dismisses it.
         */
        val dialog: AlertDialog = AlertDialog.Builder(activity).setView(view).show()
        val confirmed = ArrayList<MinProductBean>()
        val confirm = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {}
            override fun onClick(bean: MinProductBean, dialog: Dialog?) { confirmed.add(bean) }
        }

        /**
         * Each call makes a new listener. The four delivery services are selected only where named
         * in `chosen`.
         */
        fun listener(isEdit: Boolean, bean: MinProductBean, vararg chosen: String) = MinEditConfirmClickListener(isEdit, view,
            Ref.ObjectRef<Any?>().apply { element = priceView },
            Ref.ObjectRef<Any?>().apply { element = ArrayList(listOf("到店自提", "门店配送", "总部配送", "厂商直送").map { ServiceTypeBean(it, isSelect = it in chosen) }) },
            bean, Ref.ObjectRef<Any?>().apply { element = costView }, activity, confirm, dialog)
    }

    private fun prompt() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun productEditConfirmChecksThePriceAndAsksAboutCommission() {
        val edit = EditDialog(host(), "10", "9.5", "8")
        val bean = MinProductBean(supportDC = 1)
        val confirm = edit.listener(true, bean, "到店自提")
        // 9.5 is under the minimum of 10, so a toast is shown and nothing is confirmed.
        confirm.onClick(edit.view)
        assertEquals("现价不可以低于最低价", toast())
        assertTrue(edit.confirmed.isEmpty())

        // Pickup only and a cost under the price: the prompt decides; 不分佣 makes the cost the price.
        edit.priceView.setText("12")
        confirm.onClick(edit.view)
        // Pickup alone sets the support flags to 1,0,0,0, clearing the `supportDC = 1` the bean
        // was built with.
        assertEquals(listOf(1, 0, 0, 0), listOf(bean.supportPickUP, bean.supportSO, bean.supportDC, bean.supportSupply))
        assertTrue(edit.confirmed.isEmpty())
        assertEquals("商品当前存在分佣，是否确认？", prompt().findViewById<TextView>(android.R.id.message)!!.text)
        // The negative button (不分佣) sets cost to the price, so the confirmed bean has cost 12 and
        // price 12.
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("12", "12"), edit.confirmed.map { it.costPrice } + bean.price2)

        // 分佣 hands the bean on as it is; the edit dialog stays open.
        edit.costView.setText("")
        edit.priceView.setText("15")
        confirm.onClick(edit.view)
        assertEquals("0.00", bean.costPrice)
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(2, edit.confirmed.size)
        assertEquals("0.00" to "15", bean.costPrice to bean.price2)
        assertTrue(edit.dialog.isShowing)

        // Headquarters delivery on: no prompt. Outside edit mode the bean goes on and the dialog closes.
        val dc = MinProductBean()
        // Kept to show that no new prompt appears below.
        val promptBefore = prompt()
        // With 总部配送 selected there is no commission prompt, and the bean is confirmed directly.
        edit.listener(true, dc, "门店配送", "总部配送").onClick(edit.view)
        assertSame(dc, edit.confirmed.last())
        assertSame(promptBefore, prompt())
        val plain = MinProductBean(costPrice = "1")
        // Outside edit mode, with no services chosen, the bean goes on with cost 1 unchanged and
        // the edit dialog is dismissed.
        edit.listener(false, plain).onClick(edit.view)
        assertSame(plain, edit.confirmed.last())
        assertEquals("1", plain.costPrice)
        assertFalse(edit.dialog.isShowing)
    }

    @Test
    fun deliveryTypeConfirmBuildsTheBeanFromTheServices() {
        val activity = host()
        val dialog = AlertDialog.Builder(activity).setMessage("配送方式").show()
        var got: MinDeliveryTypeBean? = null
        val confirm = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {}
            override fun onClick(bean: MinDeliveryTypeBean, dialog: Dialog?) { got = bean }
        }
        // 总部配送 appears twice, with values "2" and "3".
        val services = arrayListOf(ServiceTypeBean("到店自提", "1"), ServiceTypeBean("总部配送", "2"), ServiceTypeBean("快递", "9"), ServiceTypeBean("总部配送", "3"))
        DeliveryTypeClickListener(services, Ref.ObjectRef<String>().apply { element = "1" }, confirm, dialog, activity).onClick(View(activity))
        val bean = got!!
        // With these services: tobuyStoreOption "1", sendStoreOption "", tobuyServiceOption "3"
        // (only the second 总部配送 carries it), sendSupplierOption "", saleStatus "1".
        assertEquals(listOf("1", "", "3", "", "1"), listOf(bean.tobuyStoreOption, bean.sendStoreOption, bean.tobuyServiceOption, bean.sendSupplierOption, bean.saleStatus))
    }

    @Test
    fun inventoryChooserHandsTheProductBack() {
        val activity = host()
        // The second product is a sub-product of the sheet, and the first is not.
        val products = mutableListOf(InventoryProductBean("690001", "P1", "奶粉", "惠氏"), InventoryProductBean("690002", "P2", "米粉", "亨氏", isSheetSubProduct = true))
        val chosen = ArrayList<String>()
        val dialog = AlertDialog.Builder(activity).setMessage("选择商品").show()
        // `false` means outside the detail screen. The callback records each product handed back.
        val outside = show(activity, InventoryProductAdapter(false, { chosen.add(it.code) }, dialog, activity, null, activity, R.layout.recycler_item_inventory_product, PUBLIC_IMAGE_LOADER, products))
        // The manufacturer row is hidden outside the detail screen.
        assertEquals(View.GONE, outside.row(0).findViewById<View>(R.id.manufacture_ll).visibility)
        outside.row(0).performClick()
        // Outside the detail screen, a tap hands the product back and closes the dialog.
        assertFalse(dialog.isShowing)

        // On the detail screen a product outside the sheet keeps the list open and asks about a re-count.
        dialog.show()
        val detail = show(activity, InventoryProductAdapter(true, { chosen.add(it.code) }, dialog, activity, null, activity, R.layout.recycler_item_inventory_product, PUBLIC_IMAGE_LOADER, products))
        assertEquals("惠氏", detail.row(0).findViewById<TextView>(R.id.product_manufacture).text)
        detail.row(0).performClick()
        // The non-sheet product keeps the chooser open and raises the re-count prompt.
        assertTrue(dialog.isShowing)
        assertEquals("奶粉已盘点，是否重新盘点？", prompt().findViewById<TextView>(android.R.id.message)!!.text)
        detail.row(1).performClick()
        // A sheet sub-product is handed back and the chooser closes, with no prompt.
        assertFalse(dialog.isShowing)
        // P1 appears twice: once from the outside click and once from the detail click, which
        // hands it back even while prompting.
        assertEquals(listOf("P1", "P1", "P2"), chosen)
    }
}
