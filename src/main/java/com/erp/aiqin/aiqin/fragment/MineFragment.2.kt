package com.erp.aiqin.aiqin.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.business.erp.UserCenterView
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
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

/**
 * Mine page that shows the feature entries of the app as icon cells in two AiQinGridLayout grids,
 * gridview on top and gridview_bottom underneath. It implements UserCenterView.
 */
class MineFragment : VelveVoFragment(),UserCenterView {
    private var isHaveTcAuth = false //是否有tc培训系统的使用权限 true-有使用权限 false-未开通使用权限
    /**
     * Decides whether the mini program entry is added to the top grid in the last branch of
     * initGirdView. It must be set before that method runs to take effect.
     */
    private var o2oStatus: Boolean = false
    /**
     * All cells are lateinit and assigned only in initGirdView, so reading one before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var gl_saler_commission: View
    /**
     * Not private, unlike most cells, so code outside this class can reach this view after
     * initGirdView has assigned it.
     */
    lateinit var gl_put_into_storage: View
    private lateinit var gl_delivery_order: View
    private lateinit var gl_delivery_return_order: View
    private lateinit var gl_direct_order: View
    private lateinit var gl_supplier_pro: View
    private lateinit var gl_only_code: View
    private lateinit var gl_new_product: View
    private lateinit var gl_lack_pro: View
    private lateinit var gl_collect_pro: View
    private lateinit var gl_store_check: View
    private lateinit var gl_inventory: View
    private lateinit var gl_zicai: View
    private lateinit var gl_prodct_cell_setting: View
    private lateinit var gl_price_tab_print: View
    private lateinit var gl_data_ll: View
    /**
     * Not private, and it only receives an inflated layout in initGirdView; no icon, text or
     * listener is set on it here.
     */
    lateinit var gl_minapp_apply: View
    private lateinit var gl_jd_trace: View
    private lateinit var gl_trill_video: View
    private lateinit var gl_velvevo_video: View
    private lateinit var gl_velvevo_juhe: View
    private lateinit var gl_velvevo_train: View
    private lateinit var gl_velvevo_recharge: View
    private lateinit var gl_velvevo_change_recharge: View
    private lateinit var gl_velvevo_service: View
    private lateinit var gl_velvevo_external_collection: View
    private lateinit var gl_velvevo_attach_upload: View

    /**
     * Builds every entry of the mine page: it inflates one layout_item_fragment_me cell per
     * feature, sets its icon, label and click target, and then fills both grids. It reads view!!,
     * so it throws if it runs before onCreateView or after the view has been destroyed.
     */
    private fun initGirdView() {
        // The grid is cleared first so that calling this method again rebuilds the list instead of
        // appending a second copy of every entry.
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).setDefalutSpace(0.0f)
        initPosGridView()
        // Inflating with a null parent drops the root layout params from the item XML, so the size
        // of each cell comes from what addCommonView does with the width passed later.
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
                // The keys are spelled "suppilerId" and "suppilerName" and must match what
                // DirectProductActivity reads from its extras exactly.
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

        gl_prodct_cell_setting = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_prodct_cell_setting.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_pro_cell_setting)
        (gl_prodct_cell_setting.findViewById<TextView>(R.id.layout_mine_tv)).text = "陈列仓位\n设置"
        gl_prodct_cell_setting.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpNewPage(activity,ProCellEnterActivity::class.java)
            }
        })

        gl_price_tab_print = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        gl_price_tab_print.findViewById<ImageView>(R.id.layout_mine_iv).setImageResource(R.mipmap.fragment_me_price_tag_print)
        (gl_price_tab_print.findViewById<TextView>(R.id.layout_mine_tv)).text = "价签打印"
        gl_price_tab_print.setOnClickListener(object :View.OnClickListener{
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
                // isHaveTcAuth starts as false, so clicks show the toast until something sets the
                // flag to true.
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
                var customTel = getSharedPreString("customerServiceTelephone", "")

                // The subject is the literal "jms", so the first branch always matches and the
                // number read from "customerServiceTelephone" is always replaced by the fixed
                // number below.
                when ("jms") {
                    "jms", "jmsBate", "mbs" -> {
                        customTel = "4000000000"
                    }
                }

                // An empty or null number shows a toast and returns before an intent with an empty
                // "tel:" URI is built.
                if (customTel.isNullOrEmpty()) {
                    showToast("客服电话暂未设置")
                    return
                }

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                val intentDial = Intent("android.intent.action.DIAL",
                        Uri.parse("tel:$customTel"))
                // The dialer is started from the host activity, not from the fragment, so the
                // result is not delivered back to this fragment.
                activity.startActivity(intentDial)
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


        // Items appear in the order they are added here, not the order they were inflated. For
        // example, the unstocked orders item is created first but shows fifth. Each call passes
        // the screen width minus 30dp, e.g. 1080px at density 3 gives 1080 - 90 = 990px.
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
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_prodct_cell_setting, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_price_tab_print, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_minapp_apply, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_saler_commission, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_jd_trace, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_trill_video, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_velvevo_video, retScreenWidthPx()-dip2px(30f))

        //adding bottom views
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_juhe, retScreenWidthPx()-dip2px(30f))
        // The bottom grid is not cleared at the start of this method, and none of the branches
        // below change it, so its five entries are the same whatever branch is taken.
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_train, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_change_recharge, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_external_collection, retScreenWidthPx()-dip2px(30f))
        view!!.findViewById<AiQinGridLayout>(R.id.gridview_bottom).addCommonView(gl_velvevo_attach_upload, retScreenWidthPx()-dip2px(30f))

        // mbs 版本只保留库存查询、盘点录入和报表，并隐藏各项余额
        if ("jms" == "mbs") {
            // clear() removes every entry added above, so in this branch only the three re-added
            // items (stock check, inventory, report) appear.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_store_check, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_inventory, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))

            // GONE rather than INVISIBLE, so the hidden balance fields also give up their space in
            // the layout.
            view!!.findViewById<TextView>(R.id.recharge_amount).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.delivery_recharge_amount).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.supplier_balance_amount).visibility = View.GONE
        } else if ("jms" == "jms" || "jms" == "jmsBate") {
            // 保留全部入口
        }else {
            // Any other value clears the full list and keeps stock check, inventory, price tag
            // print and report; the mini program entry is added only when o2oStatus is true.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_store_check, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_inventory, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_price_tab_print, retScreenWidthPx()-dip2px(30f))
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_data_ll, retScreenWidthPx()-dip2px(30f))
            // o2oStatus starts as false, so in this branch the mini program entry appears only
            // after the flag has been set to true before this method runs.
            if(o2oStatus){
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(gl_minapp_apply, retScreenWidthPx()-dip2px(30f))
            }
        }
    }

}
