package com.erp.aiqin.aiqin.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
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

class MineFragment : VelveVoFragment(), UserCenterView {

    lateinit var dialog: Dialog

    private lateinit var gl_pos_recharge: View
    private lateinit var gl_pos_order_return: View
    private lateinit var gl_pos_order_store_up: View
    private lateinit var gl_pos_store_up_send: View
    private lateinit var gl_pos_store_up_return_amount: View
    private lateinit var gl_pos_order_manager: View

    private val userCenterPresenter = UserCenterPresenter()

    // POS 功能入口
    private fun initPosGridView() {
        // The item is inflated with no parent, so its root's layout_ attributes only take effect
        // once a container adds it. The view is kept in a field so it can be placed later.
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
        // The three deposit entries use listener classes that take this fragment, while the other
        // entries open their page from a lambda.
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
            jumpNewPage(requireActivity(), SettingActivity::class.java)
        }
        //客服热线
        requireView().findViewById<ImageView>(R.id.iv_service)?.setOnClickListener {
            //客服电话
            var customerServiceTelephone = getSharedPreString("customerServiceTelephone", "")
            // 这些渠道使用固定的客服电话
            if ("jms" == "jms" || "jms" == "jmsBate" || "jms" == "mbs") {
                customerServiceTelephone = "4000000000"
            }
            // A null or empty number shows a toast instead, so the dialer never opens on a bare
            // "tel:" URI.
            if (customerServiceTelephone.isNullOrEmpty()) {
                showToast("客服电话暂未设置")
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$customerServiceTelephone"))
                requireActivity().startActivity(intent)
            }
        }
        // 消息中心
        requireView().findViewById<ImageView>(R.id.msg_img).setOnClickListener {
            jumpNewPage(requireActivity(), MessageMainActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.rl_account).setOnClickListener {
            jumpNewPage(requireActivity(), AccountActivity::class.java)
        }
        // The delivery balance row opens the same account page as rl_account, with no
        // isSupplierRecharge flag.
        requireView().findViewById<ConstraintLayout>(R.id.delivery_balance_cl).setOnClickListener {
            jumpNewPage(requireActivity(), AccountActivity::class.java)
        }
        // isSupplierRecharge true sends the account page into its supplier-balance mode. The rows
        // below pass the same flag to the recharge pages.
        requireView().findViewById<ConstraintLayout>(R.id.supplier_balance_cl).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(requireActivity(), AccountActivity::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.recharge_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", false)
            // RechargeSelectActivity1 only ever receives false here.
            jumpNewPage(requireActivity(), RechargeSelectActivity1::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.delivery_recharge_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", false)
            jumpNewPage(requireActivity(), RechargeSelectActivity2::class.java, bundle)
        }
        // Both delivery and supplier recharge go through RechargeSelectActivity2, and only the
        // flag tells them apart.
        requireView().findViewById<TextView>(R.id.supplier_balance_amount).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(requireActivity(), RechargeSelectActivity2::class.java, bundle)
        }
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
        // isShowDialog defaults to true. A caller refreshing quietly must pass false explicitly.
        userCenterPresenter.loadUserMsg("https://app-server.example/api/user/center/",isShowDialog)
    }

}
