package com.erp.aiqin.aiqin.activity.data

import android.os.Bundle
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.DataPresenter
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_data_main.*

/**
 * A sales data screen: figures of the date range chosen in the popup under `tv_date`, listed in
 * `recycler`, from 近7天 at start.
 */
abstract class DataMainBaseActivity(private val screenTitle: String) : BaseActivity() {

    val mDateList = dataDateList()
    /** The table rows bound so far, whose right parts scroll together, and their scroll offset. */
    val mViewHolderList = ArrayList<ViewHolder>()
    var mOffsetX = 0
    protected val dataPresenter = DataPresenter()
    private var loadedChoice = ""

    /** The popup options whose choice reloads the screen. */
    protected open val choices: List<DataChoiceBean> get() = mDateList

    protected val date: DataChoiceBean get() = mDateList.first { it.isSelect }

    /** Reloads when the closing popup changed a choice. */
    protected val reloadOnChange = PopupWindow.OnDismissListener {
        if (choiceKey() != loadedChoice) load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_main)
        toolbarStyle(title = screenTitle)
        dataPresenter.activity = this
        mDateList[2].isSelect = true
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.networkFail.setOnReloadListener { load() }
    }

    private fun choiceKey() = choices.filter { it.isSelect }.joinToString { it.name }

    protected fun load() {
        loadedChoice = choiceKey()
        tv_date.text = date.name
        loadData()
    }

    protected abstract fun loadData()
}
