/*
 * Shows the property analysis for an order as a one-column list. The fragment reads reserveId,
 * orderType and ids from its arguments, attaches itself to a MetaAnalysePresenter, sets up the
 * recycler and requests the "property" analysis. The presenter answers through metaAnalyseSuccess,
 * which refills the list the adapter shares, or through metaAnalyseFail, which puts the recycler
 * into its failure state. The presenter is attached in onActivityCreated before any request is
 * sent and detached in onDetach.
 */
package com.erp.aiqin.aiqin.activity.analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.business.erp.MetaAnalyseBean
import com.velvevo.business.erp.MetaAnalysePresenter
import com.velvevo.business.erp.MetaAnalyseView
import com.velvevo.pub.VelveVoFragment
import com.erp.aiqin.aiqin.R

class PropertyFragment:VelveVoFragment(),MetaAnalyseView{
    /**
     * Attached before the first metaAnalyse call so that its callbacks reach this fragment.
     */
    private val metaAnalysePresenter = MetaAnalysePresenter()
    lateinit var orderType:String
    lateinit var ids:String
    private val list=ArrayList<MetaAnalyseBean>()
    private lateinit var reserveId:String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_property,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        metaAnalysePresenter.attachView(this)
        // All three arguments are required, and a missing key throws at the !! here.
        reserveId=arguments!!.getString("reserveId")!!
        orderType=arguments!!.getString("orderType")!!
        ids=arguments!!.getString("ids")!!

        // The adapter shares this same list instance, so metaAnalyseSuccess only refills it and
        // notifies.
        val adapter=MetaAnalyseAdapter(this,activity,R.layout.recycler_item_meta_analyse,null,list)
        // A span count of 1 gives a single column of rows.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager=GridLayoutManager(activity,1)
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(SpaceGridLayoutDecoration())
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(adapter)
        // Reload sends the same request as the first load, with the same orderType and ids.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener {
            metaAnalysePresenter.metaAnalyse("https://app.example/api/summary/order/",orderType,"property",ids)
        }
        metaAnalysePresenter.metaAnalyse("https://app.example/api/summary/order/",orderType,"property",ids)
    }

    override fun metaAnalyseSuccess(data: List<MetaAnalyseBean>) {
        // Results replace what is listed, so a reload after the view is recreated shows each row once.
        list.clear()
        list.addAll(data)
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged()
    }

    override fun metaAnalyseFail() {
        super.metaAnalyseFail()
        // Hands the error to the recycler, whose networkFail view carries the reload listener set
        // up in onActivityCreated.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).failure(false)
    }


    override fun onDetach() {
        super.onDetach()

        metaAnalysePresenter.detachView()
    }
}
