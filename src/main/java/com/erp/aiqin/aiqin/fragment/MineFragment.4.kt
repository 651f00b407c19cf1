package com.erp.aiqin.aiqin.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMenuBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.aiqin.aiqin.BuildConfig
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.view.AiQinGridLayout

class MineFragment : VelveVoFragment(), UserCenterView {

    val userCenterPresenter = UserCenterPresenter()
    private val menuMap = ArrayMap<Int, UserMenuBean>()

    // Builds the menu grids from the menu entries the server returns.
    private fun loadUserMenu() {
        // The callback assumes the fragment still has its view. Every `view!!` below throws if the
        // response arrives after the view has been destroyed.
        userCenterPresenter.loadUserMenu("https://erp-app.example/api/user/menu") {
            // Clearing first means ids the server no longer returns disappear on a reload. If two
            // entries share an id, the later one replaces the earlier, so each id adds at most one
            // view.
            menuMap.clear()
            for (userMenuBean in it) {
                menuMap[userMenuBean.id] = userMenuBean
            }
            // Each grid is cleared before it is filled, so repeated loads do not stack duplicate
            // views. Views are added in the order of these checks, not the server's order.
            view!!.findViewById<AiQinGridLayout>(R.id.gridview).clear()
            if (menuMap[1] != null) {
                // Every item gets the screen width minus 30 dp as its width. For example, on a
                // 1080 px screen at density 3.0 that is 1080 - 90 = 990 px.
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
            // Id 33 is placed between 12 and 13 in this grid. The count loops further down only
            // cover 1..19 and 20..24, so id 33 never keeps gridview_cl visible on its own.
            if (menuMap[33] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview)
                    .addCommonView(
                        gl_prodct_cell_setting,
                        retScreenWidthPx() - dip2px(30f)
                    )
            }
            if (menuMap[13] != null) {
                view!!.findViewById<AiQinGridLayout>(R.id.gridview).addCommonView(
                    gl_price_tab_print,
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
            // The bottom grid takes ids 20..24 only.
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
            // The POS section is shown only if at least one of ids 25..30 was added.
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
                    // For "mbs" all three grids are emptied and only ids 10, 11 and 14 are put
                    // back. Everything added above is dropped, including the POS grid, whose
                    // container visibility was already set from hasPos.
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
                    // INVISIBLE keeps the view's space in the layout, while GONE removes it. The
                    // two INVISIBLE rows therefore still take up room.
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
                    // Every flavor except "mbs", "jms" and "jmsBate" also rebuilds from scratch.
                    // These flavors show ids 10, 11, 14 and 13, plus 15 when o2oStatus allows it.
                    // Only "jms" and "jmsBate" keep the full grids built above.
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
                                gl_price_tab_print,
                                retScreenWidthPx() - dip2px(30f)
                            )
                    }
                    // Here id 15 needs both the server entry and o2oStatus to be true. The general
                    // pass above only checks the server entry.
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
            // Both containers are reset to VISIBLE first, so a GONE left by an earlier load does
            // not persist when entries return.
            view!!.findViewById<ConstraintLayout>(R.id.gridview_cl).visibility =
                View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.gridview_bottom_cl).visibility =
                View.VISIBLE
            // An empty server list hides both containers, even though the grids were already
            // cleared.
            if (menuMap.size == 0) {
                view!!.findViewById<ConstraintLayout>(R.id.gridview_cl).visibility =
                    View.GONE
                view!!.findViewById<ConstraintLayout>(R.id.gridview_bottom_cl).visibility =
                    View.GONE
            } else {

                // These counts read the ids returned by the server, not the views the flavor
                // branch actually added. For "mbs", ids 1..9 alone keep gridview_cl visible even
                // though the grid itself is empty.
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
}
