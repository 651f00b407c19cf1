package com.erp.aiqin.aiqin.activity.mine.pos

import android.content.Intent
import android.os.Bundle
import androidx.collection.SimpleArrayMap
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosCategoryBean
import kotlinx.android.synthetic.main.activity_pos_order_filter.*

/**
 * The category filter of the POS orders: a tree of groups, their children and grandchildren; the
 * chosen ids (extra "categoryIds", comma-separated) go back to the caller.
 */
class PosOrderFilterSelectActivity : BaseActivity() {

    val posCashPresenter = PosCashPresenter()
    val categoryList = ArrayList<PosCategoryBean>()
    val categoryArray = SimpleArrayMap<String, MutableList<PosCategoryBean>>()
    private lateinit var adapter: PosExpandableListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_order_filter)
        toolbarStyle(title = "订单类别")
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        adapter = PosExpandableListAdapter(this, categoryList, categoryArray)
        expandable_list.setAdapter(adapter)
        val chosen = (intent.getStringExtra("categoryIds") ?: "").split(",").filter { it.isNotEmpty() }
        posCashPresenter.categories { tree ->
            categoryList.clear()
            categoryArray.clear()
            for (group in tree) {
                categoryList.add(group)
                categoryArray.put(group.id, group.children.toMutableList())
                mark(group, chosen, false)
            }
            adapter.notifyDataSetChanged()
        }
        filter_reset.setOnClickListener {
            categoryList.forEach { mark(it, emptyList(), false) }
            adapter.notifyDataSetChanged()
        }
        filter_confirm.setOnClickListener {
            val ids = ArrayList<String>()
            categoryList.forEach { chosenIds(it, ids) }
            setResult(RESULT_OK, Intent().putExtra("categoryIds", ids.joinToString(",")))
            finish()
        }
    }

    /** Checks the nodes of [chosen] (and all below a chosen node). */
    private fun mark(node: PosCategoryBean, chosen: List<String>, parentChosen: Boolean) {
        node.isSelect = parentChosen || chosen.contains(node.id)
        node.children.forEach { mark(it, chosen, node.isSelect) }
    }

    /** The highest checked nodes of the two levels shown: a checked node stands for all below it. */
    private fun chosenIds(node: PosCategoryBean, ids: ArrayList<String>) {
        if (node.isSelect) ids.add(node.id) else if (categoryList.contains(node)) node.children.forEach { chosenIds(it, ids) }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
    }
}
