/*
 * Lets the user walk down the category tree one level per tap and returns the chosen leaf as an
 * activity result. path is the stack of opened categories, root first. load() fetches the children
 * of its last entry, or the top level when it is empty, into list, which the adapter shares.
 * choose pushes onto path and clickBack pops from it; only a category without children ends the
 * screen with RESULT_OK.
 */
package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ZicaiCategoryBean
import com.velvevo.business.erp.ZicaiPresenter

/**
 * The category picker of the entry form: goes down the category tree level by level; a category
 * of the last level is handed back as "productCategoryName" and "productCategoryCode". Back goes
 * up one level.
 */
class ZicaiCategoryActivity : BaseActivity() {

    private val presenter = ZicaiPresenter()
    private val list = ArrayList<ZicaiCategoryBean>()
    private val path = ArrayList<ZicaiCategoryBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zicai_category)
        toolbarStyle(title = "选择品类")
        findViewById<RecyclerView>(R.id.category_list).apply {
            layoutManager = LinearLayoutManager(this@ZicaiCategoryActivity)
            adapter = object : CommonAdapter<ZicaiCategoryBean>(this@ZicaiCategoryActivity, R.layout.recycler_item_zicai_category, null, list) {
                override fun convert(holder: ViewHolder, bean: ZicaiCategoryBean, position: Int) {
                    // Categories that have children get a trailing arrow, which marks taps that
                    // descend rather than finish.
                    holder.setText(R.id.category_name, bean.categoryName + if (bean.hasChildren) "  >" else "")
                    holder.setItemOnClickListener { choose(bean) }
                }
            }
        }
    }

    override fun doTimeTask() {
        presenter.attachView(this)
        load()
    }

    private fun choose(bean: ZicaiCategoryBean) {
        if (bean.hasChildren) {
            path.add(bean)
            load()
        } else {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("productCategoryName", bean.categoryName)
                .putExtra("productCategoryCode", bean.categoryCode))
            finish()
        }
    }

    private fun load() {
        // The header joins the breadcrumb names with " > " and shows 全部品类 when path is empty.
        findViewById<TextView>(R.id.category_path).text = path.joinToString(" > ") { it.categoryName }.ifEmpty { "全部品类" }
        // An empty parent code asks for the top level, and the response replaces list wholesale.
        presenter.getCategoryList("https://erp-api.example/api/product/apply/category/list", path.lastOrNull()?.categoryCode ?: "") {
            list.clear()
            list.addAll(it)
            findViewById<RecyclerView>(R.id.category_list).adapter?.notifyDataSetChanged()
        }
    }

    override fun clickBack() {
        // Back climbs one level and reloads it; only at the top does it fall through to finish,
        // without a result.
        if (path.isEmpty()) {
            super.clickBack()
        } else {
            path.removeAt(path.size - 1)
            load()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
