package com.erp.aiqin.aiqin.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.StoragePresenter
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.push.deleteAccount
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyCheckActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppChangeActivity
import com.erp.aiqin.aiqin.util.formatProductPrice
import com.erp.aiqin.aiqin.view.MySwipeRefreshLayout
import com.tencent.android.tpush.XGIOperateCallback

class MineFragment : VelveVoFragment(), UserCenterView {

    private lateinit var gl_minapp_apply: View
    private lateinit var gl_put_into_storage: View

    private val userCenterPresenter = UserCenterPresenter()
    private val storagePresenter = StoragePresenter()

    /**
     * 切换门店使用
     */
    var mPreId = ""

    // 是否有调拨权限
    private var isHaveTcAuth = false
    // 商城关闭状态
    var o2oStatus = false
        private set
    // 是否显示资采
    private var isShowZicai = false

    @SuppressLint("SetTextI18n")
    fun changeMsgCount(count: Int) {
        // Counts of zero or below hide the badge, and counts above 99 are capped as "99+".
        // requireView throws if the fragment has no view.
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

    private fun loadStorageList() {
        storagePresenter.getStorageOrderList {
            // The result can arrive before the storage entry is assigned. In that case the badge
            // is left alone.
            if (::gl_put_into_storage.isInitialized) {
                val tvNum = gl_put_into_storage.findViewById<TextView>(R.id.tv_order_num)
                // A count of 0 or less hides the badge. Above 99 it reads "99+".
                if (it.totalCount > 0) {
                    tvNum.visibility = View.VISIBLE
                    tvNum.text = if (it.totalCount > 99) "99+" else "${it.totalCount}"
                } else {
                    tvNum.visibility = View.GONE
                }
            }
        }
    }

    private fun checkRechargeType() {
        userCenterPresenter.checkRechargeType(
            "https://erp-app.example/api/user/supply/account/type"
        ) { }
    }

    internal fun updateShadePrice() {
        // A missing key counts as allowed. The coupon and point blocks are hidden, and the
        // combined point label is shown instead.
        if (getSharedPreBoolean("allowCheckEntryPrice", true)) {
            requireView().findViewById<ConstraintLayout>(R.id.coupon_point_amount_new_cl).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.coupon_point_amount_cl).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.point_new).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        // Ends the pull-to-refresh indicator when the reload was started by a swipe.
        if (requireView().findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            requireView().findViewById<MySwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }

        // 商城是否开通
        val oStatus = userMsgBean.o2oStatus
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
            true
        } else {
            // The stored flag is false here, so the mall counts as closed whenever applyMp is
            // non-empty. A null or empty applyMp means open.
            !(userMsgBean.applyMp == null || userMsgBean.applyMp!!.isEmpty())
        }
        // 商品，疗品类型
        isShowZicai = getSharedPreBoolean("productApplyAuth", false)

        // 商城精选弹窗提示位
        val msgOrder = userMsgBean.o2oOrderMessage
        putSharedPreBoolean("o2oMsgOrder", userMsgBean.o2oOrderMessage)
        // The switch is stored true only for the exact string "0". Null or any other value stores
        // false.
        putSharedPreBoolean("o2oMsgSwitch", userMsgBean.o2oOrderMessageSwitch != null && userMsgBean.o2oOrderMessageSwitch == "0")

        // The menu entry may not be assigned yet. Checking first avoids the lateinit access
        // exception, and the icon and click route are then skipped for this load.
        if (::gl_minapp_apply.isInitialized) {
            var iconRes = 0
            var str = ""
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
            // A fresh listener replaces the previous one on every load. Each listener reads the
            // o2oStatus property when clicked, but uses the bean from this load.
            gl_minapp_apply.setOnClickListener {
                // Without this flag, every mall route is blocked by the notice dialog.
                if (!getSharedPreBoolean("isVelvevoBEId", false)) {
                    createMsgDialog(activity, "温馨提示", "商城升级改造中，敬请期待！", false)
                    return@setOnClickListener
                }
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
                        // Only applyMp equal to "1" opens the apply page. Null or any other value
                        // opens the check page.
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
        // The delivery balance shows the same available balance. The supplier balance below
        // mirrors the supply balance.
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
        requireView().findViewById<TextView>(R.id.point_new).text = "积分\n" + userMsgBean.pointsTotalAmount

        requireView().findViewById<TextView>(R.id.store_name).text = getSharedPreString("sp_store_name", "")

        fun setTextSize(size: Int) {
            requireView().findViewById<TextView>(R.id.ava_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.delivery_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.supply_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            requireView().findViewById<TextView>(R.id.supplier_balance).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }

        // Posting defers the resize to a later pass of the view's message queue. For example,
        // "12345.67" has 8 characters, so all four balance views get 11sp. Lengths 10, 11 and 12
        // or more get 10, 9 and 8sp. Shorter or empty values get 13sp.
        requireView().findViewById<TextView>(R.id.ava_balance).post {
            try {
                // 余额越长，字号越小
                if (userMsgBean.availableBalance.isNullOrEmpty() == false && (userMsgBean.availableBalance.length == 8 || userMsgBean.availableBalance.length == 9)) {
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

        // The permission is granted only when the string is exactly "0". Null, empty or any other
        // value leaves it false.
        isHaveTcAuth = !userMsgBean.isHaveTcAuth.isNullOrEmpty() && userMsgBean.isHaveTcAuth == "0"

        // 门店大于1时可切换门店
        if (getSharedPreInt("sp_store_num", -1) > 1) {
            // The listener is attached only when more than one store is recorded. The default of
            // -1 means no switching.
            requireView().findViewById<TextView>(R.id.store_name).setOnClickListener {
                // 切换门店
                mPreId = getSharedPreString("sp_store_id", "")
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
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        // "IS_REFRESH" and "o2oMsgSwitchRefresh" reload with false. "change_store" and
        // "balance_account" reload with true. Unknown types do nothing.
        when (type) {
            "IS_REFRESH" -> loadUserMsg(false)
            "change_store" -> {
                loadUserMsg(true)
                loadUserMenu()
                loadStorageList()
                checkRechargeType()
                // This uses the id saved before the switch. Success and failure are both ignored.
                deleteAccount(mPreId, object : XGIOperateCallback {
                    override fun onSuccess(data: Any?, flag: Int) {
                    }

                    override fun onFail(data: Any?, errCode: Int, msg: String?) {
                    }
                })
            }
            "balance_account" -> {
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
