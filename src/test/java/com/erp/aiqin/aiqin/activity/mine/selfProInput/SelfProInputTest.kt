/*
 * Robolectric tests cover the 自采新品录入 flow opened from the Mine tab: its list, the entry form,
 * barcode scanning, category picking, photo upload, and the stock dialog for a barcode that
 * already exists. Helpers open the list, then open a form from a button or row and wait for its
 * price rows. Child screens started for a result go through answer, which launches the screen,
 * lets the test act on it, and feeds its result code and intent back to the caller. Assertions
 * check both the screens and the test server's zicai data: applies, images, products and
 * enabledStores. Camera and storage permissions are granted before each test.
 */
package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.inventory.ScanActivity
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.yalantis.ucrop.UCropActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.objects
import java.awt.image.BufferedImage
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

class SelfProInputTest : AppTest() {

    @Before
    fun grant() {
        // Runs before every test and grants camera and external storage permissions to the
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Reads the applies array again on each call, so counts and fields reflect saves made since
     * the last call.
     */
    private fun applies() = server.data("zicai").getJSONArray("applies").objects()

    /**
     * Throws NoSuchElementException when no apply has the given id.
     */
    private fun apply(id: String) = applies().first { it.getString("id") == id }

    /** Mine → 自采新品录入, with its list loaded. */
    private fun list(): SelfProInputListActivity {
        val main = mine()
        main.cell("自采新品录入").performClick()
        // Returns only once the list holds data, so callers can index list.list straight away.
        return launch<SelfProInputListActivity>(nextStarted(main)).also { l -> waitFor { l.list.isNotEmpty() } }
    }

    /** Row [index] of the list, once laid out. */
    private fun SelfProInputListActivity.row(index: Int): View {
        val recycler = findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // A row that is off screen has no view holder, so the list scrolls to it and waits until
        // it is bound before the non-null assertion.
        recycler.scrollToPosition(index)
        waitFor { recycler.findViewHolderForAdapterPosition(index) != null }
        return recycler.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** The form a click of [view] on [list] opens, with its price rows shown. */
    private fun form(list: Activity, view: View): SelfProductInputActivity {
        view.performClick()
        // Two price rows, retail and member price, mark the form as loaded.
        return launch<SelfProductInputActivity>(nextStarted(list)).also { f -> waitFor { f.prices().size == 2 } }
    }

    /**
     * One price EditText per child of price_container, in display order.
     */
    private fun SelfProductInputActivity.prices(): List<EditText> = findViewById<LinearLayout>(R.id.price_container)
        .let { c -> (0 until c.childCount).map { c.getChildAt(it).findViewById(R.id.price_value) } }

    /**
     * Every child of the photo grid, including the empty upload slot when one is shown.
     */
    private fun SelfProductInputActivity.slots(grid: Int): List<View> =
        findViewById<AiQinGridLayout>(grid).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    private fun SelfProductInputActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Runs the screen that [from] started for a result with [act], and hands the result back. */
    private inline fun <reified T : Activity> answer(from: Activity, act: (T) -> Unit) {
        // This must follow the click that starts T. The result code and intent are read from T's
        // shadow after act runs, so act has to make T set them.
        val request = nextStarted(from)
        val screen = launch<T>(request)
        act(screen)
        shadowOf(from).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * Types the code into ScanActivity and confirms, and the code comes back to the form as the
     * activity result.
     */
    private fun scan(form: SelfProductInputActivity, code: String) {
        form.click(R.id.iv_scan)
        answer<ScanActivity>(form) {
            it.findViewById<EditText>(R.id.scan_code).setText(code)
            it.click(R.id.scan_confirm)
        }
    }

    /** Picks a new picture from the gallery for the empty slot of [grid] and waits for its upload. */
    private fun addPhoto(form: SelfProductInputActivity, grid: Int, cropped: Boolean) {
        // The image count before the upload, so the wait below looks for exactly one more.
        val images = server.data("zicai").getJSONObject("images").length()
        // Clicks the last slot's upload view, then the dialog's second option, which starts the
        // picker whose result is faked below.
        form.slots(grid).last().findViewById<View>(R.id.upload_photo).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.select_second).performClick()
        val file = File.createTempFile("photo", ".jpg")
        // A real 400x300 JPEG is written to a temporary file and returned as the picker's URI, so
        // the upload has bytes that can be decoded.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // When cropped is true, UCropActivity is started, and its result is handed back without
        // any changes.
        if (cropped) answer<UCropActivity>(form) {}
        waitFor { server.data("zicai").getJSONObject("images").length() == images + 1 }
        // A finished upload shows as a slot with its close button visible and its progress bar
        // gone.
        waitFor { form.slots(grid).any { it.findViewById<View>(R.id.close_img).visibility == View.VISIBLE && it.findViewById<View>(com.velvevo.oss.R.id.progressBar).visibility == View.GONE } }
    }

    private fun save(form: SelfProductInputActivity, button: Int, toast: String) {
        form.click(button)
        // The toast is compared at once, without waiting, so the validation message has to be
        // raised during the click.
        assertEquals(toast, toast())
    }

    @Test
    fun aNewEntryIsFilledPhotographedSavedAsDraftAndSubmitted() {
        val list = list()
        val form = form(list, list.findViewById(R.id.add_product))
        // The first character of each price title is dropped before comparing.
        assertEquals(listOf("零售价：", "会员价："), form.prices().map { (it.parent as View).findViewById<TextView>(R.id.price_title).text.toString().drop(1) })
        // Each save with a field missing is refused in a fixed order: barcode, category, name,
        // spec, unit, purchase price, retail price, then main picture.
        save(form, R.id.pro_save, "请填写商品条码!")
        scan(form, "6922222222201")
        assertEquals("6922222222201", form.text(R.id.pro_code))
        save(form, R.id.pro_save, "请选择品类!")
        form.click(R.id.pro_category_click)
        // The picker lists top-level categories first. Picking 用品 shows its children, where 水杯 is
        // picked and sent back to the form.
        answer<ZicaiCategoryActivity>(form) { picker ->
            val items = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.category_list)
            fun pick(name: String) {
                waitFor { (0 until items.childCount).any { (items.getChildAt(it) as TextView).text.startsWith(name) } }
                (0 until items.childCount).map { items.getChildAt(it) }.first { (it as TextView).text.startsWith(name) }.performClick()
            }
            pick("用品")
            pick("水杯")
        }
        assertEquals("水杯", form.text(R.id.pro_category))
        save(form, R.id.pro_save, "请填写商品名称!")
        form.type(R.id.pro_name, "双层保温杯")
        save(form, R.id.pro_save, "请填写规格!")
        form.type(R.id.pro_spec, "350ml")
        save(form, R.id.pro_save, "请填写单位!")
        form.type(R.id.pro_unit, "个")
        save(form, R.id.pro_save, "请填写进价!")
        form.type(R.id.pro_price, "18.5")
        // With a purchase price filled, a retail price that is still empty is refused as not above
        // 0.
        save(form, R.id.pro_save, "零售价必须大于0!")
        form.prices()[0].setText("39.9")
        form.prices()[1].setText("36")
        save(form, R.id.pro_save, "请上传商品主图!")

        addPhoto(form, R.id.product_main_upload, true)
        addPhoto(form, R.id.product_detail_upload, false)
        // After one photo each, the main group shows 2 slots, the photo plus an empty one, while
        // the detail group shows only its photo.
        assertEquals(2, form.slots(R.id.product_main_upload).size)
        assertEquals(1, form.slots(R.id.product_detail_upload).size)
        assertTrue(form.slots(R.id.product_main_upload)[0].findViewById<ImageView>(R.id.upload_photo).drawable is BitmapDrawable)

        form.click(R.id.pro_save)
        // Saving finishes the form, and the list reloads from 4 entries to 5.
        waitFor { form.isFinishing && list.list.size == 5 }
        val saved = applies().last()
        assertEquals("双层保温杯", saved.getString("productName"))
        // Status 0 is the draft state that the row shows as 草稿 below.
        assertEquals("0", saved.getString("status"))
        assertEquals("0201", saved.getString("categoryId"))
        assertEquals(listOf("39.9", "36"), listOf(saved.getString("price1"), saved.getString("price2")))
        val main = saved.getJSONArray("productMainPic").getJSONObject(0).getString("mainPic")
        val detail = saved.getString("productDetailPic")
        val images = server.data("zicai").getJSONObject("images")
        // the main picture was cropped square, the detail one kept as picked
        fun size(url: String) = ImageIO.read(Base64.getDecoder().decode(images.getString(url.substringAfter("/oss/"))).inputStream()).let { it.width to it.height }
        assertEquals(listOf(300 to 300, 400 to 300), listOf(size(main), size(detail)))
        // The new entry is listed first.
        assertEquals("双层保温杯", list.list[0].productName)
        assertEquals("草稿", list.row(0).findViewById<TextView>(R.id.zicai_status).text.toString())

        // Editing the saved draft and sending it moves the same entry to status 1, shown as 待审核,
        // without adding a new entry.
        val edit = form(list, list.row(0).findViewById(R.id.zicai_edit))
        waitFor { edit.text(R.id.pro_name) == "双层保温杯" }
        edit.click(R.id.pro_send)
        waitFor { apply(saved.getString("id")).getString("status") == "1" && list.list[0].status == "1" }
        assertEquals(5, applies().size)
        assertEquals("待审核", list.row(0).findViewById<TextView>(R.id.zicai_status).text.toString())
    }

    @Test
    fun anExistingProductsBarcodeOpensItsDialogAndConfirmingAddsItsStock() {
        val list = list()
        val form = form(list, list.findViewById(R.id.add_product))
        scan(form, "6900000000011")
        // A barcode that matches an existing product opens a product dialog instead of filling the
        // form.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.click2) != null }
        val dialog = ShadowDialog.getLatestDialog()
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        fun field(id: Int) = dialog.findViewById<VelveVoEditText>(id).editText
        assertEquals("示例牛奶粉一段800g", text(R.id.product_title))
        assertEquals("商品编号：P10001", text(R.id.product_code))
        assertEquals("当前库存数量：10", text(R.id.current_stock_qty))
        assertEquals("当前库存均价：118.00", text(R.id.current_stock_price_qty))
        // Both prices are filled in from the product record.
        assertEquals(listOf("168.00", "158.00"), listOf(field(R.id.product_price1).text.toString(), field(R.id.product_price2).text.toString()))
        field(R.id.product_price1).setText("170")
        field(R.id.add_qty).setText("5")
        field(R.id.add_price).setText("120")
        dialog.findViewById<View>(R.id.click2).performClick()
        val product = server.data("zicai").getJSONArray("products").getJSONObject(0)
        val stock = product.getJSONObject("stocks").getJSONObject("20000001")
        waitFor { stock.getString("qty") == "15" }
        // The average is weighted by quantity: (10 × 118 + 5 × 120) / 15 = 1780 / 15 = 118.666…,
        // stored as 118.67.
        assertEquals("118.67", stock.getString("avgPrice"))
        assertEquals("170", product.getString("price1"))
        waitFor { toast() == "商品库存及价格已更新" }
        // Afterwards the barcode field is cleared, and no apply is created, so the count stays at
        // 4.
        assertEquals("", form.text(R.id.pro_code))
        assertEquals(4, applies().size)
    }

    @Test
    fun entriesAreViewedEditedCopiedAndDeletedFromTheList() {
        val list = list()
        // The four seeded entries are listed in this order.
        assertEquals(listOf("已驳回硅胶奶瓶", "已通过玻璃奶瓶", "待审核吸管杯", "草稿保温杯"), list.list.map { it.productName })

        // Clicking a row body opens the form read-only: the name can't be focused, the bottom bar
        // is gone and photos have no close button.
        val view = form(list, list.row(1))
        assertEquals("已通过玻璃奶瓶", view.text(R.id.pro_name))
        assertEquals(listOf("59.00", "55.00"), view.prices().map { it.text.toString() })
        assertEquals(listOf(2, 1), listOf(view.slots(R.id.product_main_upload).size, view.slots(R.id.product_detail_upload).size))
        waitFor { view.slots(R.id.product_main_upload).all { it.findViewById<ImageView>(R.id.upload_photo).drawable is BitmapDrawable } }
        assertFalse(view.findViewById<View>(R.id.pro_name).isFocusable)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bottom_cl).visibility)
        assertEquals(View.GONE, view.slots(R.id.product_main_upload)[0].findViewById<View>(R.id.close_img).visibility)

        val edit = form(list, list.row(3).findViewById(R.id.zicai_edit))
        // The edit button opens the draft with its quantity and prices filled in.
        assertEquals(listOf("草稿保温杯", "5", "39.00"), listOf(edit.text(R.id.pro_name), edit.text(R.id.add_qty), edit.prices()[0].text.toString()))
        assertEquals(listOf(2, 1), listOf(edit.slots(R.id.product_main_upload).size, edit.slots(R.id.product_detail_upload).size))
        edit.type(R.id.pro_name, "草稿保温杯（改）")
        edit.click(R.id.pro_save)
        // Saving the edited draft updates A1001 in place, so the count stays at 4.
        waitFor { apply("A1001").getString("productName") == "草稿保温杯（改）" && edit.isFinishing }
        assertEquals(4, applies().size)

        val copy = form(list, list.row(1).findViewById(R.id.zicai_copy))
        assertEquals("已通过玻璃奶瓶", copy.text(R.id.pro_name))
        // The copy shows 3 main slots, which are the 2 copied pictures plus an empty one.
        assertEquals(3, copy.slots(R.id.product_main_upload).size)
        copy.click(R.id.pro_send)
        waitFor { applies().size == 5 && list.list.size == 5 }
        val copied = applies().last()
        // Sending the copy adds it right away with status 1 and the next id, A1005.
        assertEquals(listOf("已通过玻璃奶瓶", "1", "A1005"), listOf(copied.getString("productName"), copied.getString("status"), copied.getString("id")))
        assertEquals(2, copied.getJSONArray("productMainPic").length())
        // Entry A1003 still has status 2 after the copy is sent.
        assertEquals("2", apply("A1003").getString("status"))

        // The row is found by id because the copy has shifted positions; the confirm dialog's
        // positive button then deletes it.
        list.row(list.list.indexOfFirst { it.id == "A1004" }).findViewById<View>(R.id.zicai_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { list.list.size == 4 }
        assertTrue(applies().none { it.getString("id") == "A1004" })
    }

    @Test
    fun aDisabledStoreGetsNoFormAndABarcodeInUseIsRefused() {
        // With no enabled stores, the add button shows a message dialog and starts no activity.
        server.data("zicai").put("enabledStores", JSONArray())
        val list = list()
        list.click(R.id.add_product)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "当前门店未开通自采商品录入" }
        assertNull(shadowOf(list).peekNextStartedActivity())

        // Once store 20000001 is enabled, the form opens.
        server.data("zicai").put("enabledStores", JSONArray(listOf("20000001")))
        val form = form(list, list.findViewById(R.id.add_product))
        // A barcode that is already in an application is refused with a toast, and the field is
        // cleared.
        scan(form, "6911111111102")
        waitFor { toast() == "该条码已在自采新品申请中" }
        assertEquals("", form.text(R.id.pro_code))
    }

    @Test
    fun deletingAPhotoLeavesOneEmptySlotPerGroup() {
        val list = list()
        val edit = form(list, list.row(3).findViewById(R.id.zicai_edit))
        // The draft loads with one detail picture, which fills its group, and one main picture
        // next to an empty slot.
        waitFor { edit.slots(R.id.product_detail_upload).size == 1 && edit.slots(R.id.product_main_upload).size == 2 }
        // the full detail group gets its empty slot back
        edit.slots(R.id.product_detail_upload)[0].findViewById<View>(R.id.close_img).performClick()
        assertEquals(1, edit.slots(R.id.product_detail_upload).size)
        assertEquals(View.GONE, edit.slots(R.id.product_detail_upload)[0].findViewById<View>(R.id.close_img).visibility)
        // the main group already has one: none is added
        edit.slots(R.id.product_main_upload)[0].findViewById<View>(R.id.close_img).performClick()
        assertEquals(1, edit.slots(R.id.product_main_upload).size)
        // With its only picture removed, the main group blocks saving.
        save(edit, R.id.pro_save, "请上传商品主图!")
    }
}
