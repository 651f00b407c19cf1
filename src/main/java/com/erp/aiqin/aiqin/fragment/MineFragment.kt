package com.erp.aiqin.aiqin.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.velvevo.business.erp.AccountBean
import com.velvevo.business.erp.CouponBean
import com.velvevo.business.erp.CouponBean1
import com.velvevo.business.erp.PointBean
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.StoragePresenter
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMenuBean
import com.velvevo.pub.VelveVoFragment
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.aiqin.aiqin.view.MySwipeRefreshLayout

class MineFragment : VelveVoFragment(), UserCenterView{
    private val userCenterPresenter = UserCenterPresenter()
    private val storagePresenter = StoragePresenter()
    private val posCashPresenter = PosCashPresenter()
    /**
     * These are lateinit, so reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gl_direct_order:View
    private lateinit var gl_put_into_storage: View
    private lateinit var gl_delivery_order: View
    private lateinit var gl_supplier_pro: View
    private lateinit var gl_inventory: View
    private lateinit var gl_zicai: View
    private lateinit var gl_trill_video: View
    private lateinit var gl_velvevo_video: View
    private lateinit var gl_collect_pro: View
    private lateinit var gl_lack_pro: View
    private lateinit var gl_velvevo_service: View
    private lateinit var gl_velvevo_recharge: View
    private lateinit var gl_velvevo_juhe: View
    private lateinit var gl_velvevo_external_collection: View
    private lateinit var gl_velvevo_train: View
    private lateinit var gl_velvevo_attach_upload: View
    private lateinit var gl_pos_order_manager: View
    private lateinit var gl_pos_order_store_up: View
    private lateinit var gl_pos_store_up_send: View
    private lateinit var gl_pos_order_return: View
    private lateinit var gl_velvevo_change_recharge: View
    private lateinit var gl_pos_store_up_return_amount: View
    private lateinit var gl_minapp_apply: View
    private lateinit var gl_only_code: View
    private lateinit var gl_store_check: View
    private lateinit var gl_saler_commission: View
    private lateinit var gl_data_ll: View
    private lateinit var gl_jd_trace: View
    private lateinit var gl_price_tab_print: View
    private lateinit var gl_delivery_return_order: View
    private lateinit var gl_prodct_cell_setting: View
    private lateinit var gl_new_product: View
    private lateinit var gl_pos_recharge: View

    lateinit var dialog: Dialog
    private var isHaveTcAuth: Boolean = false
    var isInitViewCompleted = false
    var isShowZicai: Boolean = false
    var o2oStatus: Boolean = false
    var mPreId: String = ""
    private val menuMap: ArrayMap<Int, UserMenuBean> = ArrayMap<Int, UserMenuBean>()

    /**
     * These callbacks only delegate to super.
     */
    override fun accountDetailFail() {
        super.accountDetailFail()
    }

    override fun accountDetailSuccess(pageDataBean: PageBean<AccountBean>, balance: String, availableBalance: String) {
        super.accountDetailSuccess(pageDataBean, balance, availableBalance)
    }

    override fun couponDetailFail() {
        super.couponDetailFail()
    }

    override fun couponDetailSuccess(pageDataBean: PageBean<CouponBean>) {
        super.couponDetailSuccess(pageDataBean)
    }

    override fun couponDetailSuccess1(pageDataBean: PageBean<CouponBean1>) {
        super.couponDetailSuccess1(pageDataBean)
    }

    override fun pointDetailFail() {
        super.pointDetailFail()
    }

    override fun pointDetailSuccess(pageDataBean: PageBean<PointBean>, pointsTotalAmount: String) {
        super.pointDetailSuccess(pageDataBean, pointsTotalAmount)
    }

    override fun selectCouponFailure(i: Int) {
        super.selectCouponFailure(i)
    }

    override fun selectCouponSuccess(totalDiscount: String, i: Int) {
        super.selectCouponSuccess(totalDiscount, i)
    }

    /**
     * This reapplies the transparent bar and reloads the user info with the default argument, not
     * the false used on refresh.
     */
    override fun change() {
        activity.changeTransparent()
        loadUserMsg()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // All three presenters get this fragment as their view here, before onActivityCreated
        // starts any load, so every callback has a view to report to.
        userCenterPresenter.attachView(this)
        storagePresenter.attachView(this)
        posCashPresenter.attachView(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the layout's own root layout_* attributes are not applied, and the
        // view is not attached to the container.
        return inflater.inflate(R.layout.fragment_main_mine,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This flag becomes true before the grid views are bound and before any load starts.
        isInitViewCompleted=true
        // The view is never null here, because onCreateView always returns the inflated layout.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeResources(R.color.customer_blue)
        // A pull-to-refresh reloads only the user info, passing false, and the menu. The storage
        // list, recharge type and shade price load once, when the fragment is created.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener{
            loadUserMsg(false)
            loadUserMenu()
        }
        initGirdView()
        loadUserMsg()
        loadUserMenu()
        loadStorageList()
        checkRechargeType()
        initListener()
        updateShadePrice()
    }

}
