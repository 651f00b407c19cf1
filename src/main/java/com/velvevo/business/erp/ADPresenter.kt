package com.velvevo.business.erp

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * Ads / materials (素材) shown to the stores.
 */
class ADPresenter : BasePresenter<BaseView>() {

    /**
     * The material [id] with its products, each with its quantity in the store's cart.
     */
    fun getMaterialDetail(url: String, id: String, recycler: VelveVoRecyclerView? = null, success: (ADDetailBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("id" to id), object : NetworkCallbackImpl(true, activity, recycler) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), ADDetailBean::class.java))
            }
        })
    }
}
