/*
 * Drives the user-center page: it inflates one layout, builds tappable grid cells that each open
 * another screen, and fills the balance, coupon, point and store fields from the user presenter's
 * callback. onActivityCreated sets the order. initGridView must create every cell before
 * loadUserMenu's callback places the cells into the top, bottom and POS grids by menu id, and
 * before loadUserMsgSuccess labels the mall cell. Both grid builders then prune the grids by build
 * flavor. Fields such as o2oStatus, isHaveTcAuth and mPreId are written by the message callback
 * and read later by click listeners and by broadcasts routed through receive.
 */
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
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.view.MySwipeRefreshLayout
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.activity.DataActivity
import com.erp.aiqin.aiqin.activity.data.salerCommission.SalerCommissionListActivity
import com.erp.aiqin.aiqin.activity.home.CategoryProductList
import com.erp.aiqin.aiqin.activity.home.CollectListActivity
import com.erp.aiqin.aiqin.activity.home.DirectProductActivity
import com.erp.aiqin.aiqin.activity.home.ShortageGoodsActivity
import com.erp.aiqin.aiqin.activity.home.StockCheckActivity
import com.erp.aiqin.aiqin.activity.mine.DeliveryOrderActivity
import com.erp.aiqin.aiqin.activity.mine.DeliveryReturnActivity
import com.erp.aiqin.aiqin.activity.mine.DirectSendOrderActivity
import com.erp.aiqin.aiqin.activity.mine.StoreAttachUploadActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.InventoryActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.ProCellEnterActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.ProCodeEnterActivity
import com.erp.aiqin.aiqin.activity.mine.jdtrace.JdTraceListActivity
import com.erp.aiqin.aiqin.activity.mine.onlycode.OnlyCodeActivity
import com.erp.aiqin.aiqin.activity.mine.polymerization.PolymerizationMainActivity
import com.erp.aiqin.aiqin.activity.mine.recharge.RechargeChangeSelectActivity
import com.erp.aiqin.aiqin.activity.mine.recharge.RechargeSelectActivity
import com.erp.aiqin.aiqin.activity.mine.selfProInput.SelfProInputListActivity
import com.erp.aiqin.aiqin.activity.mine.storage.StorageOrderListActivity
import com.erp.aiqin.aiqin.activity.mine.train.TrainMainActivity
import com.erp.aiqin.aiqin.activity.mine.trillvidio.TrillVideoMainActivity
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.erp.aiqin.aiqin.activity.mine.AccountActivity
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.activity.mine.IntegralActivity
import com.erp.aiqin.aiqin.activity.mine.SettingActivity
import com.erp.aiqin.aiqin.activity.mine.pos.PosAllOrderListActivity
import com.erp.aiqin.aiqin.activity.mine.pos.PosCartActivity
import com.erp.aiqin.aiqin.activity.mine.pos.PosOrderReturnListActivity
import com.erp.aiqin.aiqin.activity.mine.recharge.RechargeSelectActivity1
import com.erp.aiqin.aiqin.activity.mine.recharge.RechargeSelectActivity2
import com.erp.aiqin.aiqin.activity.msg.MessageMainActivity
import android.widget.LinearLayout
import com.erp.aiqin.aiqin.BuildConfig
import android.annotation.SuppressLint
import android.util.TypedValue
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.push.deleteAccount
import com.erp.aiqin.aiqin.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyCheckActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppChangeActivity
import com.erp.aiqin.aiqin.util.formatProductPrice
import com.tencent.android.tpush.XGIOperateCallback

/**
 * Implements UserCenterView so the three presenters can call back into it. Every view lookup goes
 * through view!! or requireView(), so each callback and listener here may only run while the
 * fragment's view exists.
 */
class MineFragment : VelveVoFragment(), UserCenterView{
    /**
     * Created with the fragment and attached in onAttach with this fragment as their view. Their
     * results come back through the overrides and lambdas below; the user presenter feeds
     * loadUserMsgSuccess and the menu callback, and the storage presenter feeds the unstored-order
     * badge.
     */
    private val userCenterPresenter = UserCenterPresenter()
    private val storagePresenter = StoragePresenter()
    private val posCashPresenter = PosCashPresenter()
    /**
     * Each gl_ field holds one inflated grid cell created by initGridView or initPosGridView.
     * Being lateinit, reading one before those methods run throws, which is why loadStorageList
     * and loadUserMsgSuccess check isInitialized on the two cells they touch.
     */
    private lateinit var gl_direct_order:View
    /**
     * Not private, unlike most cells, so code outside this class can reach this view after
     * initGridView has assigned it.
     */
    lateinit var gl_put_into_storage: View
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
    /**
     * Not private, and it only receives an inflated layout in initGridView; no icon, text or
     * listener is set on it here.
     */
    lateinit var gl_minapp_apply: View
    private lateinit var gl_only_code: View
    private lateinit var gl_store_check: View
    private lateinit var gl_saler_commission: View
    private lateinit var gl_data_ll: View
    private lateinit var gl_jd_trace: View
    private lateinit var gl_price_tag_print: View
    private lateinit var gl_delivery_return_order: View
    private lateinit var gl_product_cell_setting: View
    private lateinit var gl_new_product: View
    private lateinit var gl_pos_recharge: View

    lateinit var dialog: Dialog
    // 是否有调拨权限
    private var isHaveTcAuth: Boolean = false
    /**
     * Set to true at the start of onActivityCreated, before any lookup or load. Nothing in this
     * class sets it back to false.
     */
    var isInitViewCompleted = false
    // 是否显示资采
    var isShowZicai: Boolean = false
    /**
     * Decides whether the mini program entry is added to the top grid in the last branch of
     * initGridView. It must be set before that method runs to take effect.
     */
    // 商城关闭状态
    var o2oStatus: Boolean = false
    /**
     * 切换门店使用
     */
    var mPreId: String = ""
    /**
     * Menu entries keyed by their id. loadUserMenu clears and refills it on every response, so an
     * id missing from a later response drops its cell on the next rebuild, and with duplicate ids
     * the later entry in the list wins.
     */
    private val menuMap: ArrayMap<Int, UserMenuBean> = ArrayMap<Int, UserMenuBean>()

    /**
     * These account, coupon, point and coupon-selection callbacks only call the interface
     * defaults. This fragment adds no handling of its own for those results.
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
     * Casts the host to BaseActivity, so the fragment must be hosted by one. It then reloads user
     * data with the default loading dialog.
     */
    override fun change() {
        (activity as BaseActivity).changeTransparent()
        loadUserMsg()
    }

    /**
     * Attaching here, before any view exists, gives each presenter this fragment as soon as it
     * joins an activity. The loads that use them only start in onActivityCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        userCenterPresenter.attachView(this)
        storagePresenter.attachView(this)
        posCashPresenter.attachView(this)
    }
    /**
     * Inflates with a null parent, so the root's layout params are not resolved against a
     * container here. The fragment host attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_mine,null)
    }

    /**
     * Runs once both the view and the host activity exist, which the view!! and requireActivity
     * calls in this and the called methods depend on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isInitViewCompleted=true
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeResources(R.color.customer_blue)
        // Pull to refresh reloads user data without the loading dialog and rebuilds the menu
        // grids. loadUserMsgSuccess is what turns the spinner off. The storage badge and recharge
        // type are not refreshed by this gesture.
        view!!.findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener{
            loadUserMsg(false)
            loadUserMenu()
        }
        // initGridView must run first because it assigns every lateinit cell that the menu
        // callback and loadUserMsgSuccess read. initListener runs after the loads start, and
        // updateShadePrice runs last, hiding price blocks only after their listeners are wired.
        initGridView()
        loadUserMsg()
        loadUserMenu()
        loadStorageList()
        checkRechargeType()
        initListener()
        updateShadePrice()
    }

    /**
     * Builds the fixed set of cells, fills the top and bottom grids in a default order, then for
     * some flavors replaces the top grid with a short list. loadUserMenu later clears and refills
     * these grids from server ids, so this layout only shows until that callback arrives. Only the
     * top grid is cleared at the start; the bottom grid is not.
     */
    private fun initGridView() {
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).setDefaultSpace(0.0f)
        // POS cells are created first but are not placed in any grid here. They are only added in
        // the menu callback when ids 25 to 30 are present.
        initPosGridView()
        // Every cell follows one pattern: inflate the shared item layout with a null parent, set
        // the icon into layout_mine_iv and the label into layout_mine_tv, then attach a click
        // listener that opens one screen through jumpNewPage with the nullable activity.
        gl_put_into_storage = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_put_into_storage.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_put_into_storage)
        (gl_put_into_storage.findViewById<TextView>(R.id.layout_mine_tv)).text = "未入库订单"
        gl_put_into_storage.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,StorageOrderListActivity::class.java)
            }
        })

        gl_delivery_order = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_delivery_order.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_cecycler_send_check)
        (gl_delivery_order.findViewById<TextView>(R.id.layout_mine_tv)).text = "配送订单"
        gl_delivery_order.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,DeliveryOrderActivity::class.java)
            }
        })

        gl_delivery_return_order = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_delivery_return_order.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_return_check)
        (gl_delivery_return_order.findViewById<TextView>(R.id.layout_mine_tv)).text = "配送退单"
        gl_delivery_return_order.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,DeliveryReturnActivity::class.java)
            }
        })

        gl_direct_order = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_direct_order.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_direct_order)
        (gl_direct_order.findViewById<TextView>(R.id.layout_mine_tv)).text = "直送订单"
        gl_direct_order.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,DirectSendOrderActivity::class.java)
            }
        })


        gl_supplier_pro = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_supplier_pro.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_supplier_pro)
        (gl_supplier_pro.findViewById<TextView>(R.id.layout_mine_tv)).text = "厂商直送"
        gl_supplier_pro.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Both supplier keys are sent as empty strings rather than left out, so the target
                // screen always finds the keys present.
                val bundle = Bundle()
                    bundle.putString("suppilerId", "")
                    bundle.putString("suppilerName", "")
                    jumpNewPage(activity, DirectProductActivity::class.java, bundle)
                }
        })

        gl_only_code = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_only_code.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_only_code)
        (gl_only_code.findViewById<TextView>(R.id.layout_mine_tv)).text = "查唯一码"
        gl_only_code.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,OnlyCodeActivity::class.java)
            }
        })

        gl_new_product = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_new_product.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_new_product)
        (gl_new_product.findViewById<TextView>(R.id.layout_mine_tv)).text = "新品查询"
        gl_new_product.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,CategoryProductList::class.java)
            }
        })
        gl_lack_pro = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_lack_pro.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_lack_pro)
        (gl_lack_pro.findViewById<TextView>(R.id.layout_mine_tv)).text = "缺货商品"
        gl_lack_pro.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,ShortageGoodsActivity::class.java)
            }
        })

        gl_collect_pro = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_collect_pro.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_collection)
        (gl_collect_pro.findViewById<TextView>(R.id.layout_mine_tv)).text = "收藏商品"
        gl_collect_pro.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,CollectListActivity::class.java)
            }
        })
        gl_store_check = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_store_check.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_store_check)
        (gl_store_check.findViewById<TextView>(R.id.layout_mine_tv)).text = "库存查询"
        gl_store_check.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,StockCheckActivity::class.java)
            }
        })

        gl_inventory = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_inventory.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_inventory)
        (gl_inventory.findViewById<TextView>(R.id.layout_mine_tv)).text = "盘点录入"
        gl_inventory.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,InventoryActivity::class.java)
            }
        })

        gl_zicai = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_zicai.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_zicai)
        (gl_zicai.findViewById<TextView>(R.id.layout_mine_tv)).text = "自采新品录入"
        gl_zicai.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,SelfProInputListActivity::class.java)
            }
        })

        gl_product_cell_setting = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_product_cell_setting.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_pro_cell_setting)
        (gl_product_cell_setting.findViewById<TextView>(R.id.layout_mine_tv)).text = "陈列仓位\n设置"
        gl_product_cell_setting.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,ProCellEnterActivity::class.java)
            }
        })

        gl_price_tag_print = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_price_tag_print.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_price_tag_print)
        (gl_price_tag_print.findViewById<TextView>(R.id.layout_mine_tv)).text = "价签打印"
        gl_price_tag_print.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,ProCodeEnterActivity::class.java)
            }
        })

        gl_data_ll = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_data_ll.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_data)
        (gl_data_ll.findViewById<TextView>(R.id.layout_mine_tv)).text = "报表"
        gl_data_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,DataActivity::class.java)
            }
        })

        // Its icon, label and click action are set later in loadUserMsgSuccess and chosen from
        // o2oStatus, o2oApprove and applyMp. Until that callback runs, the cell shows whatever the
        // item layout defines.
        gl_minapp_apply = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)

        gl_saler_commission = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_saler_commission.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_saler_commission)
        (gl_saler_commission.findViewById<TextView>(R.id.layout_mine_tv)).text = "销售员提成"
        gl_saler_commission.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,SalerCommissionListActivity::class.java)
            }
        })

        gl_jd_trace = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_jd_trace.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_jd_trace)
        (gl_jd_trace.findViewById<TextView>(R.id.layout_mine_tv)).text = "京东快递"
        gl_jd_trace.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,JdTraceListActivity::class.java)
            }
        })

        gl_trill_video  = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_trill_video .findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_trill_video)
        (gl_trill_video .findViewById<TextView>(R.id.layout_mine_tv)).text = "抖音直播"
        gl_trill_video .setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,TrillVideoMainActivity::class.java)
            }
        })

        gl_velvevo_video = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_video.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_velvevo_video)
        (gl_velvevo_video.findViewById<TextView>(R.id.layout_mine_tv)).text = "爱亲直播"
        gl_velvevo_video.setOnClickListener{
        }

        gl_velvevo_juhe = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_juhe.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_juhe)
        (gl_velvevo_juhe.findViewById<TextView>(R.id.layout_mine_tv)).text = "聚合平台\n管理"
        gl_velvevo_juhe.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,PolymerizationMainActivity::class.java)
            }
        })

        gl_velvevo_train = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_train.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_train)
        (gl_velvevo_train.findViewById<TextView>(R.id.layout_mine_tv)).text = "培训系统"
        gl_velvevo_train.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // isHaveTcAuth is read at tap time, not when the cell is built, so the latest
                // loadUserMsgSuccess decides. Before any successful load it still holds false and
                // the toast is shown.
                if(isHaveTcAuth){//有tc培训系统的使用权限
                    jumpNewPage(activity,TrainMainActivity::class.java)
                }else{//未开通使用权限
                    showToast("您没有TC培训系统的使用权限!")
                }
            }
        })

        gl_velvevo_service = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_service.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_service)
        (gl_velvevo_service.findViewById<TextView>(R.id.layout_mine_tv)).text = "客服"
        gl_velvevo_service.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Read at tap time with an empty default, so a number stored after the grid was
                // built is still picked up.
                var customTel = getSharedPreString("customerServiceTelephone", "")

                // The flavor is "jms", so the first branch always matches and the
                // number read from "customerServiceTelephone" is always replaced by the fixed
                // number below.
                when (BuildConfig.FLAVOR) {
                    "jms", "jmsBate", "mbs" -> {
                        customTel = "4000000000"
                    }
                }

                // isNullOrEmpty also catches the empty default. A non-empty stored value goes to
                // the dialer as it stands.
                if (customTel.isNullOrEmpty()) {
                    showToast("客服电话暂未设置")
                    return
                }

                // ACTION_DIAL only puts the number into the dialer, and the user still has to
                // place the call. No call permission is needed for this intent.
                val intentDial = Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:$customTel"))
                // The safe call skips the launch when the fragment has lost its activity by the
                // time of the tap.
                activity?.startActivity(intentDial)
            }
        })


        gl_velvevo_change_recharge = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_change_recharge.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_change_recharge)
        (gl_velvevo_change_recharge.findViewById<TextView>(R.id.layout_mine_tv)).text = "调理型\n门店续费"
        gl_velvevo_change_recharge.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity, RechargeChangeSelectActivity::class.java)
            }
        })

        gl_velvevo_recharge = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_recharge.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_recharge)
        (gl_velvevo_recharge.findViewById<TextView>(R.id.layout_mine_tv)).text = "系统续费"
        gl_velvevo_recharge.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity, RechargeSelectActivity::class.java)
            }
        })

        gl_velvevo_external_collection = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_external_collection.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_external_collection)
        (gl_velvevo_external_collection.findViewById<TextView>(R.id.layout_mine_tv)).text = "对外收款"
        gl_velvevo_external_collection.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showToast("开发中！！！")
            }
        })

        gl_velvevo_attach_upload = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_velvevo_attach_upload.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_attach_upload)
        (gl_velvevo_attach_upload.findViewById<TextView>(R.id.layout_mine_tv)).text = "门店附件管理"
        gl_velvevo_attach_upload.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity, StoreAttachUploadActivity::class.java)
            }
        })


        // Default order of the top grid before the server menu arrives. The menu callback keeps
        // the same order for ids 1 to 19, with id 33 (the display slot setting cell) placed
        // between ids 12 and 13. Each add passes the screen width in pixels minus dip2px(30f).
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_delivery_order, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_delivery_return_order, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_direct_order, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_supplier_pro, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_put_into_storage, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_only_code, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_new_product, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_lack_pro, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_collect_pro, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_store_check, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_inventory, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_zicai, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_product_cell_setting, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_price_tag_print, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_minapp_apply, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_saler_commission, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_jd_trace, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_trill_video, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_velvevo_video, retScreenWidthPx()-dip2px(30f))

        //adding bottom views
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_juhe, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_train, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_change_recharge, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_external_collection, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_attach_upload, retScreenWidthPx()-dip2px(30f))

        // mbs 版本只保留库存查询、盘点录入和报表，并隐藏各项余额
        if (BuildConfig.FLAVOR == "mbs") {
            // The default top grid is discarded and rebuilt with three cells. initListener still
            // attaches click handlers to the three hidden recharge views, so making them visible
            // again brings those jumps back.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_store_check, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_inventory, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))

            view!!.findViewById<TextView>(R.id.recharge_amount).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.delivery_recharge_amount).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.supplier_balance_amount).visibility = View.GONE
        } else if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "jmsBate") {
            // 保留全部入口
        }else {
            // Any flavor other than mbs, jms and jmsBate gets four fixed cells, plus the mall cell
            // only when o2oStatus is already true. o2oStatus is written in loadUserMsgSuccess,
            // which runs after this method, so on first display it holds its initial false unless
            // it was set before this call.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_store_check, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_inventory, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_price_tag_print, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))
            if(o2oStatus){
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_minapp_apply, retScreenWidthPx()-dip2px(30f))
            }
        }
    }


    // POS 功能入口
    private fun initPosGridView() {
        // Three of these cells take listener objects built with this fragment, and their click
        // handling lives in those classes. The other three open one screen each. requireActivity
        // throws if the fragment is not attached when this runs.
        gl_pos_recharge = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_recharge.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_receive_amount)
        gl_pos_recharge.findViewById<TextView>(R.id.layout_mine_tv).text = "POS收款"
        gl_pos_recharge.setOnClickListener {
            jumpNewPage(requireActivity(), PosCartActivity::class.java)
        }

        gl_pos_order_return = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_order_return.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_sale_return)
        gl_pos_order_return.findViewById<TextView>(R.id.layout_mine_tv).text = "销售退货"
        gl_pos_order_return.setOnClickListener {
            jumpNewPage(requireActivity(), PosOrderReturnListActivity::class.java)
        }

        gl_pos_order_store_up = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_order_store_up.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_order_store_up)
        gl_pos_order_store_up.findViewById<TextView>(R.id.layout_mine_tv).text = "按单寄存"
        gl_pos_order_store_up.setOnClickListener(OrderStoreUpClickListener(this))

        gl_pos_store_up_send = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_store_up_send.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_store_up_send)
        gl_pos_store_up_send.findViewById<TextView>(R.id.layout_mine_tv).text = "寄存发货"
        gl_pos_store_up_send.setOnClickListener(StoreUpSendClickListener(this))

        gl_pos_store_up_return_amount = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_store_up_return_amount.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_store_return_amount)
        gl_pos_store_up_return_amount.findViewById<TextView>(R.id.layout_mine_tv).text = "寄存退款"
        gl_pos_store_up_return_amount.setOnClickListener(StoreUpReturnAmountClickListener(this))

        gl_pos_order_manager = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_item_fragment_me, null)
        gl_pos_order_manager.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.pos_manager)
        gl_pos_order_manager.findViewById<TextView>(R.id.layout_mine_tv).text = "订单管理"
        gl_pos_order_manager.setOnClickListener {
            jumpNewPage(requireActivity(), PosAllOrderListActivity::class.java)
        }
    }

    //初始化点击事件
    private fun initListener() {
        // 设置
        requireView().findViewById<ConstraintLayout>(R.id.rl_setting)?.setOnClickListener {
            // The safe calls on the rl_setting and iv_service lookups tolerate a layout without
            // those ids. The other lookups in this method have no safe call and need their ids to
            // exist.
            jumpNewPage(requireActivity(), SettingActivity::class.java)
        }
        //客服热线
        requireView().findViewById<ImageView>(R.id.iv_service)?.setOnClickListener {
            //客服电话
            var customerServiceTelephone = getSharedPreString("customerServiceTelephone", "")
            // 这些渠道使用固定的客服电话
            if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "jmsBate" || BuildConfig.FLAVOR == "mbs") {
                // This branch and the one in the service grid cell list the same flavors and the
                // same fixed number. Changing only one of them would make the two service entries
                // dial different numbers.
                customerServiceTelephone = "4000000000"
            }
            if (customerServiceTelephone.isNullOrEmpty()) {
                showToast("客服电话暂未设置")
            } else {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$customerServiceTelephone"))
                // requireActivity throws if the fragment was detached before the tap.
                requireActivity().startActivity(intent)
            }
        }
        // 消息中心
        requireView().findViewById<ImageView>(R.id.msg_img).setOnClickListener {
            jumpNewPage(requireActivity(), MessageMainActivity::class.java)
        }
        // The account block and the delivery balance block open the same account screen with no
        // extras. The supplier block opens it with isSupplierRecharge set to true.
        requireView().findViewById<ConstraintLayout>(R.id.rl_account).setOnClickListener {
            jumpNewPage(requireActivity(), AccountActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.delivery_balance_cl).setOnClickListener {
            jumpNewPage(requireActivity(), AccountActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.supplier_balance_cl).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(requireActivity(), AccountActivity::class.java, bundle)
        }
        // The three amount views split between two recharge screens. recharge_amount opens
        // RechargeSelectActivity1 with isSupplierRecharge false, delivery_recharge_amount opens
        // RechargeSelectActivity2 with false, and supplier_balance_amount opens
        // RechargeSelectActivity2 with true.
        requireView().findViewById<TextView>(R.id.recharge_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", false)
            jumpNewPage(requireActivity(), RechargeSelectActivity1::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.delivery_recharge_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", false)
            jumpNewPage(requireActivity(), RechargeSelectActivity2::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.supplier_balance_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(requireActivity(), RechargeSelectActivity2::class.java, bundle)
        }
        // The old and new coupon blocks lead to the same screen, as do the old point block and the
        // combined point_new label that updateShadePrice can reveal.
        requireView().findViewById<RelativeLayout>(R.id.rl_coupons).setOnClickListener {
            jumpNewPage(requireActivity(), CouponsActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.rl_coupon_new).setOnClickListener {
            jumpNewPage(requireActivity(), CouponsActivity::class.java)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_point).setOnClickListener {
            jumpNewPage(requireActivity(), IntegralActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.point_new).setOnClickListener {
            jumpNewPage(requireActivity(), IntegralActivity::class.java)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_shift_find_store)?.setOnClickListener {
            showToast("开发中！！！")
        }
    }

    //加载用户信息
    private fun loadUserMsg(isShowDialog:Boolean = true) {
        // The presenter reports back through loadUserMsgSuccess. isShowDialog defaults to true;
        // swipe refresh, IS_REFRESH and o2oMsgSwitchRefresh pass false, while change_store,
        // balance_account and change() use the dialog.
        userCenterPresenter.loadUserMsg("https://app-server.example/api/user/center/",isShowDialog)
    }


    // Builds the menu grids from the menu entries the server returns.
    private fun loadUserMenu() {
        // The lambda receives the server's menu list. The grids are rebuilt from scratch on each
        // response, so on-screen order is set by the order of the checks below, not by the order
        // of the list.
        userCenterPresenter.loadUserMenu("https://erp-app.example/api/user/menu") {
            menuMap.clear()
            for (userMenuBean in it) {
                menuMap[userMenuBean.id] = userMenuBean
            }
            // Only the presence of an id matters, and the stored bean itself is not read. Every
            // referenced cell must already exist, which initGridView in onActivityCreated
            // guarantees. Ids 1 to 19 fill the top grid, 20 to 24 the bottom grid, and 25 to 30
            // the POS grid.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            if (menuMap[1] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_delivery_order,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[2] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                    .addCommonView(
                        gl_delivery_return_order,
                        retScreenWidthPx() - dip2px(30f)
                    )
            }
            if (menuMap[3] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_direct_order,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[4] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_supplier_pro,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[5] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_put_into_storage,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[6] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_only_code,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[7] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_new_product,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[8] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_lack_pro,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[9] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_collect_pro,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[10] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_store_check,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[11] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_inventory,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[12] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                    .addCommonView(gl_zicai, retScreenWidthPx() - dip2px(30f))
            }
            // Id 33 is checked between ids 12 and 13, so the display slot cell sits after the
            // gl_zicai cell and before the price tag cell.
            if (menuMap[33] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                    .addCommonView(
                        gl_product_cell_setting,
                        retScreenWidthPx() - dip2px(30f)
                    )
            }
            if (menuMap[13] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_price_tag_print,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[14] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                    .addCommonView(gl_data_ll, retScreenWidthPx() - dip2px(30f))
            }
            if (menuMap[15] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_minapp_apply,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[16] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_saler_commission,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[17] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_jd_trace,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[18] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_trill_video,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[19] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_velvevo_video,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            // The bottom grid is cleared here before ids 20 to 24 are added, unlike initGridView,
            // which only clears the top grid.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).clear()
            if (menuMap[20] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(
                    gl_velvevo_juhe,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[21] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(
                    gl_velvevo_train,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[22] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(
                    gl_velvevo_change_recharge,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[23] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(
                    gl_velvevo_external_collection,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            if (menuMap[24] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(
                    gl_velvevo_attach_upload,
                    retScreenWidthPx() - dip2px(30f)
                )
            }
            view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).clear()
            // hasPos records whether any POS cell was added, so the whole POS section can be
            // hidden when none is. Example: a response holding only id 30 shows the section with
            // just the order-manager cell; a response with none of 25 to 30 hides pos_recharge_cl.
            var hasPos = false
            if (menuMap[25] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_recharge,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (menuMap[26] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_order_return,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (menuMap[27] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_order_store_up,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (menuMap[28] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_store_up_send,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (menuMap[29] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_store_up_return_amount,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (menuMap[30] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos).addCommonView(
                    gl_pos_order_manager,
                    retScreenWidthPx() - dip2px(30f)
                )
                hasPos = true
            }
            if (hasPos) {
                view!!.findViewById<ConstraintLayout>(R.id.pos_recharge_cl).visibility =
                        View.VISIBLE
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.pos_recharge_cl).visibility =
                        View.GONE
            }
            // Rebuild the grids for the app flavor
            when (BuildConfig.APP) {
                "mbs" -> {
                    // This switch reads BuildConfig.APP, while initGridView and both service
                    // entries read BuildConfig.FLAVOR, so the two values must match for every
                    // builder to prune the same way. Here the bottom and POS grids are emptied,
                    // and the top grid keeps ids 10, 11 and 14 when present. pos_recharge_cl is
                    // not touched here and keeps the visibility chosen above.
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom)
                            .clear()
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos)
                            .clear()
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()

                    if (menuMap[10] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                                .addCommonView(gl_store_check, retScreenWidthPx() - dip2px(30f))
                    }
                    if (menuMap[11] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                                .addCommonView(
                                    gl_inventory,
                                    retScreenWidthPx() - dip2px(30f)
                                )
                    }
                    if (menuMap[14] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                                .addCommonView(gl_data_ll, retScreenWidthPx() - dip2px(30f))
                    }
                    // Hides recharge_amount and recharge_change_cl and shows rl_service. The two
                    // blocks set to INVISIBLE keep their space in the layout, unlike GONE.
                    view!!.findViewById<TextView>(R.id.recharge_amount).visibility =
                            View.GONE
                    view!!.findViewById<LinearLayout>(R.id.rl_service).visibility =
                            View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.recharge_change_cl).visibility =
                            View.GONE
                    view!!.findViewById<LinearLayout>(R.id.external_collection_cl).visibility =
                            View.INVISIBLE
                    view!!.findViewById<LinearLayout>(R.id.ll_attach_upload).visibility =
                            View.INVISIBLE
                }
                "jms", "jmsBate" -> {


                }
                else -> {
                    // Other values keep ids 10, 11, 14 and 13 in that order, so price tag printing
                    // comes after reports here, while in initGridView's short list it comes
                    // before. The mall cell needs both o2oStatus and id 15, and o2oStatus holds
                    // whatever the last loadUserMsgSuccess set, which may not have run yet when
                    // this callback lands.
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom)
                        .clear()
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview_pos)
                        .clear()
                    view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()

                    if (menuMap[10] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                            .addCommonView(
                                gl_store_check,
                                retScreenWidthPx() - dip2px(30f)
                            )
                    }
                    if (menuMap[11] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                            .addCommonView(
                                gl_inventory,
                                retScreenWidthPx() - dip2px(30f)
                            )
                    }
                    if (menuMap[14] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                            .addCommonView(gl_data_ll, retScreenWidthPx() - dip2px(30f))
                    }
                    if (menuMap[13] != null) {
                        view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                            .addCommonView(
                                gl_price_tag_print,
                                retScreenWidthPx() - dip2px(30f)
                            )
                    }
                    if (o2oStatus) {
                        if (menuMap[15] != null) {
                            view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                                .addCommonView(
                                    gl_minapp_apply,
                                    retScreenWidthPx() - dip2px(30f)
                                )
                        }
                    }

                }
            }
            // Both section containers are made visible first and then hidden by the checks below.
            // A section hidden by an earlier response therefore comes back when a later response
            // includes its ids.
            view!!.findViewById<ConstraintLayout>(R.id.gridview_cl).visibility =
                View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.gridview_bottom_cl).visibility =
                View.VISIBLE
            // An empty response hides both sections. The POS section has already been handled
            // above through hasPos.
            if (menuMap.size == 0) {
                view!!.findViewById<ConstraintLayout>(R.id.gridview_cl).visibility =
                    View.GONE
                view!!.findViewById<ConstraintLayout>(R.id.gridview_bottom_cl).visibility =
                    View.GONE
            } else {

                // The counts come from the ids in menuMap, checked over 1..19 for the top section
                // and 20..24 for the bottom section. Example: ids {3, 21, 22} give mapCount 1 and
                // mapBottomCount 2, so both sections stay visible; ids {25} give zero for both, so
                // both are hidden while the POS section shows.
                var mapCount: Int = 0
                for (i in 1..19) {
                    if (menuMap[i] != null) {
                        mapCount++
                    }
                }

                var mapBottomCount: Int = 0
                for (i in 20..24) {
                    if (menuMap[i] != null) {
                        mapBottomCount++
                    }
                }

                if (mapCount == 0) {
                    view!!.findViewById<ConstraintLayout>(R.id.gridview_cl).visibility =
                        View.GONE
                }
                if (mapBottomCount == 0) {
                    view!!.findViewById<ConstraintLayout>(R.id.gridview_bottom_cl).visibility =
                        View.GONE
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun changeMsgCount(count: Int) {
        if (count > 0) {
            requireView().findViewById<TextView>(R.id.tv_unread_num).visibility = View.VISIBLE
            if (count > 99) {
                requireView().findViewById<TextView>(R.id.tv_unread_num).text = "99+"
            } else {
                requireView().findViewById<TextView>(R.id.tv_unread_num).text = count.toString()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_unread_num).visibility = View.GONE
        }
    }

    /**
     * The isInitialized check skips the update when the cell does not exist yet. Badge values: a
     * totalCount of 0 hides it, 37 shows "37", and 150 shows "99+". The refresh_storage_order_list
     * and change_store broadcasts re-run this.
     */
    private fun loadStorageList() {
        storagePresenter.getStorageOrderList {
            if (::gl_put_into_storage.isInitialized) {
                val tvNum = gl_put_into_storage.findViewById<TextView>(R.id.tv_order_num)
                if (it.totalCount > 0) {
                    tvNum.visibility = View.VISIBLE
                    tvNum.text = if (it.totalCount > 99) "99+" else "${it.totalCount}"
                } else {
                    tvNum.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The result lambda is empty, so this fragment reads nothing back. Any effect of the call
     * stays inside the presenter.
     */
    private fun checkRechargeType() {
        userCenterPresenter.checkRechargeType(
            "https://erp-app.example/api/user/supply/account/type"
        ) { }
    }

    /**
     * One-way: this only hides the two coupon and point blocks and shows point_new. Nothing in
     * this class reverses that when the stored flag later becomes true, and it is called only from
     * onActivityCreated here.
     */
    internal fun updateShadePrice() {
        // A missing key counts as allowed. Where prices are not allowed, the coupon and point
        // blocks are hidden, and the combined point label is shown instead.
        if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
            requireView().findViewById<ConstraintLayout>(R.id.coupon_point_amount_new_cl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.coupon_point_amount_cl).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.point_new).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        // Ends a pull-to-refresh started by the swipe listener, then stores the mall flags,
        // derives o2oStatus, configures the mall cell, and fills the balances, coupons, points and
        // store name.
        if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            requireView().findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }

        // 商城是否开通
        // Only the value 0 stores true, meaning closed, and broadcasts index 0. Every other value
        // stores false and broadcasts index 1.
        if (userMsgBean.o2oStatus == 0) {
            putSharedPreBoolean("o2oStatus", true)
            notifyReceivers("change_data_drawable", index = 0)

        } else {
            putSharedPreBoolean("o2oStatus", false)
            notifyReceivers("change_data_drawable", index = 1)
        }
        // 商城状态以applyMp为准
        o2oStatus = if (getSharedPreBoolean(
                "o2oStatus",
                false
            ) //o2oStatus为true是商城关闭
        ) {
            // The preference read just above returns the value written a few lines earlier, so
            // this branch is taken exactly when the server's o2oStatus is 0. Worked cases: server
            // 0 gives true whatever applyMp holds; otherwise, a null or empty applyMp gives false
            // and any other applyMp, such as "1", gives true.
            true
        } else {
            !(userMsgBean.applyMp == null || userMsgBean.applyMp!!.isEmpty())
        }
        // 商品，疗品类型
        isShowZicai = getSharedPreBoolean("productApplyAuth", false)

        // 商城精选弹窗提示位
        putSharedPreBoolean("o2oMsgOrder", userMsgBean.o2oOrderMessage)
        // Stored as true only for the exact string "0". Null or any other value stores false.
        putSharedPreBoolean("o2oMsgSwitch", userMsgBean.o2oOrderMessageSwitch != null && userMsgBean.o2oOrderMessageSwitch == "0")

        // Skipped when initGridView has not created the cell yet.
        if (::gl_minapp_apply.isInitialized) {
            var iconRes = 0
            var str = ""
            // Three label states: o2oStatus true gives the closed icon and label; otherwise
            // o2oApprove 1 gives the opened icon and label; any other o2oApprove gives the apply
            // icon and label.
            if (o2oStatus) {
                iconRes = R.mipmap.fragment_me_min_app_close
                str = "商城关闭"
            } else {
                if (userMsgBean.o2oApprove == 1) {
                    iconRes = R.mipmap.fragment_me_min_app_open
                    str = "商城开通"
                } else {
                    iconRes = R.mipmap.fragment_me_min_app
                    str = "商城申请"
                }
            }
            gl_minapp_apply.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(iconRes)
            gl_minapp_apply.findViewById<TextView>(R.id.layout_mine_tv).text = str
            // The listener is replaced on every successful load and captures this userMsgBean, so
            // a tap uses the latest loaded data. o2oStatus is read from the field at tap time
            // rather than captured.
            gl_minapp_apply.setOnClickListener {
                // A missing flag counts as false, which shows the notice dialog and stops. Only
                // when the flag is true does a mall screen open.
                if (!getSharedPreBoolean("isVelvevoBEId", false)) {
                    createMsgDialog(activity, "温馨提示", "商城升级改造中，敬请期待！", false)
                    return@setOnClickListener
                }
                // These branches mirror the label choice above. The closed and opened states both
                // open the change screen and differ only in isO2oApprove being true or false.
                if (o2oStatus) {
                    // 商城关闭
                    val bundle = Bundle()
                    bundle.putBoolean("isO2oApprove", true)
                    jumpNewPage(activity, MinAppChangeActivity::class.java, bundle)
                } else {
                    if (userMsgBean.o2oApprove == 1) {
                        // 商城开通
                        val bundle = Bundle()
                        bundle.putBoolean("isO2oApprove", false)
                        jumpNewPage(activity, MinAppChangeActivity::class.java, bundle)
                    } else {
                        // An applyMp of exactly "1" opens the apply screen. Null, empty or any
                        // other value opens the check screen.
                        if (userMsgBean.applyMp == "1") {
                            // 商城小程序申请中
                            jumpNewPage(activity, MinAppApplyActivity::class.java)
                        } else {
                            jumpNewPage(activity, MinAppApplyCheckActivity::class.java)
                        }
                    }
                }

            }
        }

        // 余额
        userMsgBean.setAvailableBalance("" + userMsgBean.availableBalance)
        // The available balance feeds both ava_balance and delivery_balance, and the supply
        // balance feeds supply_balance and supplier_balance, so each pair shows the same value.
        formatProductPrice(requireView().findViewById(R.id.ava_balance) as TextView, userMsgBean.availableBalance)
        formatProductPrice(requireView().findViewById(R.id.delivery_balance) as TextView, userMsgBean.availableBalance)
        formatProductPrice(requireView().findViewById(R.id.supply_balance) as TextView, userMsgBean.supplyAvailableBalance)
        formatProductPrice(requireView().findViewById(R.id.supplier_balance) as TextView, userMsgBean.supplyAvailableBalance)

        // 优惠券
        requireView().findViewById<TextView>(R.id.tv_coupon_num).text = userMsgBean.couponTotalCount.toString() + "张"
        requireView().findViewById<TextView>(R.id.coupon_num).text = userMsgBean.couponTotalCount.toString() + "张"

        formatProductPrice(requireView().findViewById(R.id.tv_coupon) as TextView, userMsgBean.couponTotalAmount)
        formatProductPrice(requireView().findViewById(R.id.coupon_amount) as TextView, userMsgBean.couponTotalAmount)


        // 积分
        requireView().findViewById<TextView>(R.id.tv_point_num).text = userMsgBean.pointsTotalAmount
        // point_new shows its label and value on two lines. Whether it is visible is decided in
        // updateShadePrice.
        requireView().findViewById<TextView>(R.id.point_new).text = "积分\n" + userMsgBean.pointsTotalAmount

        // The store name comes from shared preferences, not from the loaded bean, so it shows
        // whatever the store flow last stored.
        requireView().findViewById<TextView>(R.id.store_name).text = getSharedPreString("sp_store_name", "")

        // Applies one sp size to all four balance amount views, the same four that
        // formatProductPrice filled above.
        fun setTextSize(size: Int) {
            requireView().findViewById<TextView>(R.id.ava_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.delivery_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.supply_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.supplier_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }

        // Posting runs the sizing on the UI thread after the current pass. The catch swallows any
        // exception, including the one requireView throws if the view is gone by the time the
        // runnable runs.
        requireView().findViewById<TextView>(R.id.ava_balance).post {
            try {
                // 余额越长，字号越小
                if (userMsgBean.availableBalance.isNullOrEmpty() == false && (userMsgBean.availableBalance.length == 8 || userMsgBean.availableBalance.length == 9)) {
                    // Sizes go by the character count of the raw availableBalance string, not by
                    // the formatted text: 8 or 9 characters give 11sp, 10 give 10sp, 11 give 9sp,
                    // 12 or more give 8sp, and anything else resets to 13sp. Example: "12345.67"
                    // has 8 characters and gets 11sp; "123.45" has 6 and takes the default branch.
                    setTextSize(11)
                } else if (userMsgBean.availableBalance.isNullOrEmpty() == false && userMsgBean.availableBalance.length == 10) {
                    setTextSize(10)
                } else if (userMsgBean.availableBalance.isNullOrEmpty() == false && userMsgBean.availableBalance.length == 11) {
                    setTextSize(9)
                } else if (userMsgBean.availableBalance.isNullOrEmpty() == false && userMsgBean.availableBalance.length > 11) {
                    setTextSize(8)
                } else {
                    // 其余情况使用默认字号
                    requireView().findViewById<TextView>(R.id.ava_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    requireView().findViewById<TextView>(R.id.ava_balance_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    requireView().findViewById<TextView>(R.id.supply_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    requireView().findViewById<TextView>(R.id.supply_balance_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            } catch (e: Exception) {

            }

        }

        // True only for the exact string "0". Null, empty or any other value clears it, and the
        // training cell reads the new value on its next tap.
        isHaveTcAuth = !userMsgBean.isHaveTcAuth.isNullOrEmpty() && userMsgBean.isHaveTcAuth == "0"

        // 门店大于1时可切换门店
        if (getSharedPreInt("sp_store_num", -1) > 1) {
            // Set only when the stored store count is above 1, and a missing count reads as -1.
            // Nothing in this class removes the listener, so once set it stays for the life of
            // this view.
            requireView().findViewById<TextView>(R.id.store_name).setOnClickListener {
                // 切换门店
                mPreId = getSharedPreString("sp_store_id", "")
                // mPreId is saved before leaving so that the change_store broadcast can pass the
                // previous store id to deleteAccount after the switch.
                jumpNewPage(activity, StoreActivity::class.java)
            }
        }
    }

    /**
     * 广播
     *
     * @param type     "IS_REFRESH"执行刷新
     * @param list
     * @param orderQty
     * @param index
     * @param any
     */
    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // Dispatches broadcasts by type and ignores unknown types. change_store reloads every
        // server-backed part of the page, including the menu grids, the storage badge and the
        // recharge type.
        when (type) {
            "IS_REFRESH" -> loadUserMsg(false)
            "change_store" -> {
                loadUserMsg(true)
                loadUserMenu()
                loadStorageList()
                checkRechargeType()
                // Passes the id saved when the store name was last tapped. Both push-library
                // callbacks are empty, so the outcome of the removal has no effect on this page.
                deleteAccount(mPreId, object : XGIOperateCallback {
                    override fun onSuccess(data: Any?, flag: Int) {
                    }

                    override fun onFail(data: Any?, errCode: Int, msg: String?) {
                    }
                })
            }
            "balance_account" -> {
                // balance_account reloads with the loading dialog, while IS_REFRESH and
                // o2oMsgSwitchRefresh reload without it. None of these three rebuild the menu
                // grids.
                loadUserMsg(true)
            }
            "o2oMsgSwitchRefresh" -> {
                loadUserMsg(false)
            }
            "refresh_storage_order_list" -> {
                loadStorageList()
            }
        }
    }

}

