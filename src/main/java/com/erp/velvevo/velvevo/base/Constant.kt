/*
 * Collects the endpoint URLs for the ERP API host and the delivery-crm host, image resize query
 * suffixes, broadcast keys, and mutable top-level state that every caller in the process shares.
 * The POS cart is kept as two parallel lists: posCartList holds rows for display and
 * posParamsOrderDetail holds the order payload. addCart merges an incoming PosProduct into both
 * lists. It uses getProductParams to find a row's payload twin by id and setProductParamsFirst to
 * move that twin to index 0. addCart changes the incoming product and the existing rows in place,
 * then may broadcast NOTIFY_REFRESH_POS_CAR with the product and a styleType flag.
 */
package com.erp.velvevo.velvevo.base

import androidx.collection.ArrayMap
import com.velvevo.business.erp.CouponManagerBean
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.business.erp.NewGiftBean
import com.velvevo.business.erp.PosProduct
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.notifyReceivers
import java.math.BigDecimal

//==============================================================================================
//用户模块
//用户登录
const val LOGIN = "https://erp-api.example/api/auth/login"
//登出
const val LOGIN_OUT = "https://erp-api.example/api/auth/logout"
const val AD_LIST = "https://erp-api.example/api/user/materialList/"
//获取余额信息
const val BALANCE_LIST = "https://erp-api.example/api/user/balance/"
const val POINTS_LIST = "https://erp-api.example/api/points/detailPointsChange/"
//获取updateApp信息
const val UPDATE = "https://erp-api.example/api/user/version/"
//获取个人中心数据
const val USER_CENTER = "https://erp-api.example/api/user/center/"
const val USER_MENU = "https://erp-api.example/api/user/menu"
//选择部门
const val SELECT_DEPT = "https://erp-api.example/api/auth/bizdept"
//公司部门列表查询
const val STORE_LIST = "https://erp-api.example/api/auth/bizdepts"
//获取当前时间
const val GET_CURRENT_TIME = "https://erp-api.example/api/product/currentTime/"
// 获取OSS配置

const val GET_OSS_CONFIG = "https://erp-api.example/api/user/oss/conf"


//==============================================================================================
//地址管理模块
/**
 * 收货人地址列表
 */
const val ADDRESS_LIST = "https://erp-api.example/api/jd/delivery/receive/address/list"
/**
 * 收货人地址详情
 */
const val ADDRESS_RECEIVE_INFO = "https://erp-api.example/api/jd/delivery/receive/address/info"
/**
 * 收货人地址编辑
 */
const val ADDRESS_RECEIVE_UPDATE = "https://erp-api.example/api/jd/delivery/receive/address/update"
/**
 * 收货人地址添加
 */
const val ADDRESS_RECEIVE_ADD = "https://erp-api.example/api/jd/delivery/receive/address/add"
/**
 * 收货人地址删除
 */
const val ADDRESS_LIST_DELET = "https://erp-api.example/api/jd/delivery/receive/address/batchdelete"
/**
 * 设置收货人地址默认
 */
const val ADDRESS_SET_DEFAULT = "https://erp-api.example/api/jd/delivery/updatedefault"
/**
 * 获取四级地址
 */
const val ADDRESS_GET_REGIONID = "https://erp-api.example/api/jd/delivery/getregionid"


//==============================================================================================
//消息模块
//获取消息内容
const val MESSAGE_LIST = "https://erp-api.example/api/message/list"
//获取O2O消息内容
const val MESSAGE_O2O_ORDER_LIST = "https://erp-api.example/api/user/online/message/list"
//获取消息所有内容
const val MESSAGE_ALL_LIST = "https://erp-api.example/api/message/messageAndArrivalNoticeTotalList"
const val MESSAGE_ALL_LIST1 = "https://erp-api.example/api/message/all/page"
//到货通知
const val ARRIVAL_NOTICE_ALL_LIST = "https://erp-api.example/api/arrivalNotice/arrivalNoticeList"
/**
 * The path ends in saveArrivalNoticeProduct, so this URL goes to a save endpoint even though the
 * constant name ends in CHECK.
 */
const val ARRIVAL_NOTICE_CHECK = "https://erp-api.example/api/arrivalNotice/saveArrivalNoticeProduct"

//==============================================================================================
//订单模块
//购物车请求
const val CART_LIST = "https://erp-api.example/api/cart/listProduct"
//购物车数据点击改数量
const val ADD_CART = "https://erp-api.example/api/cart/save/"
//购物车结算
const val CART_GO_ORDER = "https://erp-api.example/api/order/generate/"
//预定商品结算
const val PRE_ORDER_RESERVE_SEND = "https://erp-api.example/api/reserve/send/"
//购物车删除商品
const val CART_DELETE = "https://erp-api.example/api/cart/delete/"
//获取购物车种类个数
const val CART_KIND_NUM = "https://erp-api.example/api/cart/countnum/"
//订单列表
const val ORDER_LIST = "https://erp-api.example/api/order/list/"
//选中购物车商品
const val CART_SELECT = "https://erp-api.example/api/cart/select/"

//取消选中购物车商品
const val CART_SELECT_CANCEL = "https://erp-api.example/api/cart/select/cancel"
//特价选中
const val CART_SPECIAL_SELECT = "https://erp-api.example/api/cart/special/select"
/**
 * Built by adding "/cancel" to CART_SPECIAL_SELECT. CART_SELECT_CANCEL and
 * CART_SUPPLIER_SELECT_CANCEL follow the same pattern with their own select URLs.
 */
const val CART_SPECIAL_SELECT_CANCEL = "https://erp-api.example/api/cart/special/select/cancel"
// 定制选中
const val CART_SUPPLIER_SELECT = "https://erp-api.example/api/cart/supplier/select"
const val CART_SUPPLIER_SELECT_CANCEL = "https://erp-api.example/api/cart/supplier/select/cancel"

//获取订单的商品信息
const val ORDER_PRO_LIST = "https://erp-api.example/api/order/details/"
//获取订单追踪商品信息
const val ORDER_TRACE = "https://erp-api.example/api/order/trace/"
//获取定制订单追踪信息
const val ORDER_SUPPLY_TRACE = "https://erp-api.example/api/order/supplier/trace"

//撤销订单
const val ORDER_REVOKE = "https://erp-api.example/api/order/undo/"
//删除订单
const val ORDER_DELETE = "https://erp-api.example/api/order/delete/"
//订单修改单品数量
const val ORDER_PRO_NUM = "https://erp-api.example/api/order/updateQty/"
//支付
const val ORDER_SEND_PAY = "https://erp-api.example/api/order/send/"
//删除订单商品
const val ORDER_PRO_DELETE = "https://erp-api.example/api/order/deleteDetail/"
//预定退货申请
const val PRE_ALL_ORDER_RETURN = "https://erp-api.example/api/reserve/ho/order/return/"

//获取配送费规则档位
const val TRANSPORT_LESS_RATE = "https://erp-api.example/api/order/deliveryfeeruleList/"
//库存列表
const val PRO_STOCK_LIST = "https://erp-api.example/api/stock/list/"
/**
 * Shares the /stock/ prefix with PRO_STOCK_LIST but ends in listCheckOut, so it is a separate
 * endpoint.
 */
const val PRO_SHORTAGE_LIST = "https://erp-api.example/api/stock/listCheckOut/"
const val PRODUCT_ELASTIC_SEARCH = "https://erp-api.example/api/elastic/search/product/keywords/"
//购物车特价标签
const val SPECIAL_CART_LIST = "https://erp-api.example/api/cart/special/list/"

//特价标签结算
const val SPECIAL_CART_GO_ORDER = "https://erp-api.example/api/order/special/generate/"
//特价购物车删除
const val SPECIAL_CART_DELET = "https://erp-api.example/api/cart/special/delete/"
/**
 * Holds exactly the same string as ADD_CART, so both names reach one endpoint.
 */
const val PRODUCT_PERIOD_ADD = "https://erp-api.example/api/cart/save/"
//合并订单详情
const val MERGE_ORDER = "https://erp-api.example/api/order/merge/detail"

/**
 * Differs from ORDER_PRO_LIST only in "detail/" versus "details/"; the two names must not be
 * swapped.
 */
const val ORDER_DETAIL = "https://erp-api.example/api/order/detail/"
//获取订单结算方式
const val ORDER_SETTLETYPES = "https://erp-api.example/api/order/settletypes"
//监听截屏图片
const val SCREEN_SHOT_LISTENER = "https://erp-api.example/api/home/pic/ev"
//子订单详情
const val SUB_ORDER_DETAIL = "https://erp-api.example/api/order/soDcSubOrderDetail/"
//校验订单是否允许支付
const val CART_GO_ORDER_CHECK = "https://erp-api.example/api/order/check"
//O2O订单开关
const val OTO_ORDER_SWICH = "https://erp-api.example/api/user/upate/switch/"


/**
 * 定制单详情
 */
const val DIRECT_ORDER_DETAIL = "https://erp-api.example/api/order/supplier/detail/"
/**
 * 修改定制单
 */
const val DIRECT_ORDER_DETAIL_UPDATE = "https://erp-api.example/api/order/supplier/update/"
/**
 * 定制单删除
 */
const val DIRECT_ORDER_DELETE = "https://erp-api.example/api/order/supplier/delete/"
/**
 * 定制单撤销
 */
const val DIRECT_ORDER_REVOKE = "https://erp-api.example/api/order/supplier/undo/"
/**
 * 定制单支付
 */
const val DIRECT_ORDER_SEND_PAY = "https://erp-api.example/api/order/supplier/send/"
/**
 * 定制单商品删除
 */
const val DIRECT_ORDER_PRO_DELETE = "https://erp-api.example/api/order/supplier/deleteDetail/"
/**
 * These three add a "supplier" segment to ORDER_PRO_LIST, ORDER_PRO_NUM and CART_GO_ORDER and keep
 * the trailing slash of those URLs.
 */
const val DIRECT_ORDER_PRO_LIST = "https://erp-api.example/api/order/supplier/details/"
const val DIRECT_ORDER_PRO_NUM = "https://erp-api.example/api/order/supplier/updateQty/"
const val DIRECT_CART_GO_ORDER = "https://erp-api.example/api/order/supplier/generate/"

/**
 * Sits under /miniapp/order/ together with the MIN_APP_ORDER_* URLs further down, not under the
 * /order/ paths of this group.
 */
const val ORDER_MIN_APP_LIST = "https://erp-api.example/api/miniapp/order/list"

//==============================================================================================
//配送单模块
//获取订单的列表数据
const val JH_ORDER_LIST = "https://delivery-crm.example/o2oap/ap/order/list"
//获取订单的详情
const val JH_ORDER_DETAIL = "https://delivery-crm.example/o2oap/ap/order/detail"
//拣货完成
const val JH_ORDER_PICK_UP_OK = "https://delivery-crm.example/o2oap/ap/order/pick/all"
//确认拣货
const val JH_ORDER_CHECK_PICK_UP = "https://delivery-crm.example/o2oap/ap/order/pick/up"
//开始拣货
const val JH_ORDER_START_PICK = "https://delivery-crm.example/o2oap/ap/order/pick/start"
//拣货列表
const val JH_ORDER_START_PICK_LIST = "https://delivery-crm.example/o2oap/ap/order/pick/list"
//拣货缺货修改
const val JH_ORDER_START_PICK_UPDATE = "https://delivery-crm.example/o2oap/ap/order/pick/update"
//已配货
const val JH_ORDER_HAS_SEND = "https://delivery-crm.example/o2oap/ap/order/logistics/delivering"
//物流到达
const val JH_ORDER_HAS_ARRIVED = "https://delivery-crm.example/o2oap/ap/order/logistics/arrived"
//打印订单
const val JH_ORDER_PRINT = "https://delivery-crm.example/o2oap/ap/order/print"
//订单各状态数量
const val JH_ORDER_NUMBER = "https://delivery-crm.example/o2oap/ap/order/status/count"
//拒单
const val JH_ORDER_RECEIVE_REFUSE = "https://delivery-crm.example/o2oap/ap/order/refuse"
//接单
const val JH_ORDER_RECEVICE = "https://delivery-crm.example/o2oap/ap/order/recevice"
//同步物流单
const val JH_ORDER_MODIFY_LOGISTICS = "https://delivery-crm.example/o2oap/ap/order/logistics/sync"
//部分退货
const val JH_ORDER_CHANGE_PRODUCT = "https://delivery-crm.example/o2oap/ap/order/part/return"
//售后
const val JH_ORDER_AFTER_AGREE = "https://delivery-crm.example/o2oap/ap/order/after/agree"
/**
 * Like the rest of this group, the after-sale URLs use the delivery-crm host rather than erp-api,
 * so a change to one host leaves the other untouched.
 */
const val JH_ORDER_AFTER_REASON = "https://delivery-crm.example/o2oap/ap/order/after/reason"
const val JH_ORDER_AFTER_REFUSE = "https://delivery-crm.example/o2oap/ap/order/after/refuse"
const val JH_ORDER_SALE_DETAIL = "https://delivery-crm.example/o2oap/ap/order/after/detail"


//==============================================================================================
//预售模块
const val PRE_ORDER_ACTIVITY_LIST = "https://erp-api.example/api/reserve/list/"
/**
 * Most URLs in this reserve group end with a slash. PRE_ORDER_ADD_DETAIL_INFO and
 * PRE_ORDER_ADD_PRO, declared further down, also belong under /reserve/ but have no trailing
 * slash.
 */
const val PRE_ORDER_APPLY_LIST = "https://erp-api.example/api/reserve/orderList/"
const val PRE_ORDER_SEND = "https://erp-api.example/api/reserve/querySumList/"
//预售购物车列表
const val PRE_ORDER_CART = "https://erp-api.example/api/reserve/productOrderList/"
//预售购物车删除
const val PRE_ORDER_DELETE = "https://erp-api.example/api/reserve/deleteProduct/"
const val PRE_ORDER_DETAIL = "https://erp-api.example/api/reserve/orderDetail/"
const val PRE_ORDER_DETAILS = "https://erp-api.example/api/reserve/orderDetailProducts/"
const val PRE_ORDER_RECORD_LIST = "https://erp-api.example/api/reserve/querySumSoDcOrderList/"
const val PRE_ORDER_DETAIL_DELETE = "https://erp-api.example/api/reserve/deleteOrder/"
const val PRE_ORDER_DETAIL_SEND = "https://erp-api.example/api/reserve/orderSend/"
const val PRE_ORDER_RESERVE_SAVE = "https://erp-api.example/api/reserve/generate/"
//预估详情页面
const val PRE_ORDER_PRO_DETAIL = "https://erp-api.example/api/reserve/productDetail/"
//预订商品详情
const val NEW_PRE_ORDER_PRO_DETAIL = "https://erp-api.example/api/reserve/new/productDetail/"
//预定商品删除
const val PRE_ORDER_PRO_DELETE = "https://erp-api.example/api/reserve/deleteOrderDetail/"
// 预估商品修改数量
const val PRE_ORDER_PRO_QTY = "https://erp-api.example/api/reserve/updateOrderDetailQty/"
const val PRODUCT_PERIOD_LIST = "https://erp-api.example/api/product/period/price/list"
//获取DC列表
const val PRO_DC_LIST = "https://erp-api.example/api/select/dcList"
//获取预定 品牌列表
const val PRO_PRE_BRAND_LIST = "https://erp-api.example/api/reserve/query/brand"
//获取商品优惠券列表
const val PRO_COUPON_LIST = "https://erp-api.example/api/coupon/coupon/product"
//查询适用商品的优惠信息列表
const val PRO_PROMOTION_LIST = "https://erp-api.example/api/product/promotionProduct/"
const val PRO_PRE_ATTRIBUTE = "https://erp-api.example/api/select/extend/attribute"
//预定推荐商品
const val PRE_ORDER_PRO_LIST_TOP = "https://erp-api.example/api/reserve/product/list/top"
const val PRE_ORDER_PRODUCTS = "https://erp-api.example/api/reserve/productList/"
//购物车save
const val PRE_ORDER_CART_ADD = "https://erp-api.example/api/reserve/save/"
const val PRE_QYERT_INFO = "https://erp-api.example/api/reserve/query/info"
//获取套餐预定商品信息详情
const val PRE_ORDER_CLOTH_ADD_PRO = "https://erp-api.example/api/reserve/product/set/list/byorderid"
//批量更多添加明星预估
const val PRODUCT_PRE_ADD_MORE = "https://erp-api.example/api/reserve/saveBatch"
//批量清除购物车预估明星商品
const val PRODUCT_PRE_CLEAR_ALL = "https://erp-api.example/api/reserve/deleteBtach"
//查询预估明星商品套餐
const val PRODUCT_PRE_SET_LIST = "https://erp-api.example/api/reserve/productSet"
/**
 *  预售分析全部
 */
//全部活动列表
const val PRE_ALL_ORDER_ACTIVITY_LIST = "https://erp-api.example/api/reserve/ho/list/"
/**
 * These add a "ho" segment after /reserve/ and otherwise mirror the non-ho list URLs in the
 * reserve group. APPROVE and the two analysis summaries have no slash at the end.
 */
const val PRE_ALL_ORDER_LIST = "https://erp-api.example/api/reserve/ho/orderList/"
const val PRE_ALL_ORDER_APPROVE = "https://erp-api.example/api/reserve/ho/order/approve"
const val PRE_ALL_PARENT_EXCUTION_LIST = "https://erp-api.example/api/reserve/analysis/region/summary"
const val PRE_ALL_MANAGER_EXCUTION_LIST = "https://erp-api.example/api/reserve/analysis/manageemp/summary"



/**
 * 逛街模块
 */
//首页商品
const val HOME_PRODUCT = "https://erp-api.example/api/home/product/"
//首页活动海报
const val HOME_EVENT = "https://erp-api.example/api/poster/all/"
//领取优惠券
const val COUPON_GET = "https://erp-api.example/api/coupon/receive/coupon"
//关闭弹窗海报
const val COLSE_POSTER = "https://erp-api.example/api/poster/closePoster/"


//==============================================================================================
/**
 * 优惠券模块
 */
//优惠券列表
const val COUPON_LIST = "https://erp-api.example/api/coupon/list/"
//可选的优惠券列表
const val ORDER_COUPON_LIST = "https://erp-api.example/api/coupon/order/selectcoupon"
//优惠券点击选中
const val ORDER_COUPON_SELECT = "https://erp-api.example/api/coupon/select/"
//获取能领取的优惠券列表接口
const val COUPON_GET_LIST = "https://erp-api.example/api/coupon/avaiable/page"
//优惠券分页
const val COUPON_LIST1 = "https://erp-api.example/api/coupon/page"

//==============================================================================================
//退货验收单
const val ACCEPTANCE_RETURN = "https://erp-api.example/api/sale/queryReturnCheckRecords"
const val ACCEPTANCE_RETURN_DETAIL = "https://erp-api.example/api/sale/detailReturnCheckRecord"


/**
 * This value is not a URL. It is a short key string stored beside the endpoint constants.
 */
const val ACTIVITY_FROM: String = "from"

//==============================================================================================
/**
 * 机构余额数据配置
 */
const val SUPPLY_BALANCE_LIST = "https://erp-api.example/api/user/supplyBalance/"
const val RECHARGE_TYPE_CHECK = "https://erp-api.example/api/user/supply/account/type"
const val RECHARGE_PAY = "https://erp-api.example/api/system/renew/renew"
/**
 * Differs from RECHARGE_PAY only by the extra "tl" path segment. RECHARGE_CHECK_STATUS1,
 * RECHARGE_DETAIL1 and RECHARGE_HISTORY_LIST1 pair with their unsuffixed names in the same way.
 */
const val RECHARGE_PAY1 = "https://erp-api.example/api/system/renew/tl/renew"
const val RECHARGE_BALANCE_ACCOUNT = "https://erp-api.example/api/user/recharge/account"
const val RECHARGE_RISK_CONTROL = "https://erp-api.example/api/user/recharge/riskcontrol"
const val RECHARGE_ALL_HISTORY_LIST = "https://erp-api.example/api/user/recharge/list"
const val RECHARGE_ALL_SUPPLY_HISTORY_LIST = "https://erp-api.example/api/user/recharge/list/supply"
//续费检查信息
const val RECHARGE_CHECK_STATUS = "https://erp-api.example/api/system/renew/pay/status"
const val RECHARGE_CHECK_STATUS1 = "https://erp-api.example/api/system/renew/tl/pay/status"
//续费详情
const val RECHARGE_DETAIL = "https://erp-api.example/api/system/renew/detail"
const val RECHARGE_DETAIL1 = "https://erp-api.example/api/system/renew/tl/detail"
//续费历史记录列表
const val RECHARGE_HISTORY_LIST = "https://erp-api.example/api/system/renew/logs"
const val RECHARGE_HISTORY_LIST1 = "https://erp-api.example/api/system/renew/tl/logs"
const val RECHARGE_RENEW_DESCRIPTION = "https://erp-api.example/api/system/renew/description"

/**
 * These URLs sit under /account/recharge/, while RECHARGE_BALANCE_ACCOUNT, RECHARGE_RISK_CONTROL
 * and the two history lists above sit under /user/recharge/.
 */
const val RECHARGE_LIST = "https://erp-api.example/api/account/recharge/list"
const val RECHARGE_RECHARGE_DETAIL = "https://erp-api.example/api/account/recharge/detail"

const val RECHARGE_CHECK_PAYMENT_STATUS = "https://erp-api.example/api/transfer/payStatus/"

const val RECHARGE_ONLINE_RECHARGE = "https://erp-api.example/api/distribution/onlineRecharge/"
/**
 * Holds exactly the same string as RECHARGE_TYPE_CHECK, so both names reach one endpoint.
 */
const val RECHARGE_ONLINE_TYPE_CHECK = "https://erp-api.example/api/user/supply/account/type"

const val RECHARGE_RECHARGE = "https://erp-api.example/api/account/recharge/recharge"


//退货验收单
const val ACCEPTANCE_RETURN_DETAIL_LIST = "https://erp-api.example/api/sale/detailProductInReturnCheck"
//退货申请
const val APPLY_RETURN = "https://erp-api.example/api/sale/queryReturnApplyRecords"
/**
 * The detail and product-list URLs for return applications follow the same naming as the
 * ACCEPTANCE_RETURN_* pair for return checks.
 */
const val APPLY_RETURN_DETAIL = "https://erp-api.example/api/sale/detailReturnApplyRecord"
const val APPLY_RETURN_DETAIL_LIST = "https://erp-api.example/api/sale/detailProductInReturnApply"
//退货记录
const val QUERY_RETURN_RECORD = "https://erp-api.example/api/sale/queryReturnRecords"
const val DETAIL_RETURN_RECORD = "https://erp-api.example/api/sale/detailReturnRecord"
const val PRO_MID_LIST = "https://erp-api.example/api/product/"
const val PRO_PROPERTY_LIST = "https://erp-api.example/api/select/productPropertyList/"
//==============================================================================================
//获取供货商集合
const val PRO_SUPPLIER_LIST = "https://erp-api.example/api/select/fsoSupplierList/"
//查询商品所属品牌
const val PRO_BRAND_LIST = "https://erp-api.example/api/select/brandList/"
//地区
const val PRO_PROVINCE = "https://erp-api.example/api/tree/region/"
/**
 * OA消息模块接口
 */
const val MSG_WAIT_APPROVE_LIST = "https://erp-api.example/api/oa/collaborate/approve/todo/page"
/**
 * The OA message URLs split into collaborate, publicinfo and select paths. The NOTICE and NEWS
 * detail URLs are the page URLs without the trailing "/page".
 */
const val MSG_WAIT_APPROVE_DETAIL = "https://erp-api.example/api/oa/collaborate/view/content"
const val MSG_WAIT_APPROVE_DONE_LIST = "https://erp-api.example/api/oa/collaborate/approve/done/doclist"
const val MSG_PUBLIC_NOTICE = "https://erp-api.example/api/oa/publicinfo/notice/page"
const val MSG_PUBLIC_NOTICE_DETAIL = "https://erp-api.example/api/oa/publicinfo/notice"
const val MSG_PUBLIC_NEWS = "https://erp-api.example/api/oa/publicinfo/news/page"
const val MSG_PUBLIC_NEWS_DETAIL = "https://erp-api.example/api/oa/publicinfo/news"
const val MSG_HANDLE_RESULT = "https://erp-api.example/api/oa/collaborate/view/process"
const val MSG_DEPARTMENT = "https://erp-api.example/api/tree/oa/dept"
const val MSG_OPINION_REPLY = "https://erp-api.example/api/oa/collaborate/save/opinion/reply"
const val MSG_URGENT_LEVEL = "https://erp-api.example/api/select/urgent/level"
const val MSG_SECRET_LEVEL = "https://erp-api.example/api/select/secret/level"
const val MSG_DUTY_LIST = "https://erp-api.example/api/select/oa/title/list"
const val MSG_KIND = "https://erp-api.example/api/select/news/category"
const val MSG_KIND_NOTICE = "https://erp-api.example/api/select/notice/category"
/**
 * 预售分析url
 */
const val PRE_ALL_ORDER_ANALYSE_LIST = "https://erp-api.example/api/reserve/analysis/reserveorder/summary"
/**
 * The PRE_ORDER_DETAILS_* URLs declared below add an "order" segment to
 * PRE_ORDER_PRO_RESERVE_DETAILS, PRE_ORDER_PRO_ANALYSE, PRE_ORDER_OTHER_ANALYSE and
 * PRE_ORDER_PRO_RESERVE_OTHER_DETAILS.
 */
const val PRE_ALL_DATA_ACTIVITY_LIST = "https://erp-api.example/api/reserve/analysis/reserve/list"
const val PRE_ORDER_PRO_RESERVE_DETAILS = "https://erp-api.example/api/reserve/reserveDetails"
const val PRE_ORDER_PRO_ANALYSE = "https://erp-api.example/api/reserve/summaryAnalysis/"
const val PRE_ORDER_OTHER_ANALYSE = "https://erp-api.example/api/reserve/otherAnalysis"
const val PRE_ORDER_PRO_RESERVE_OTHER_DETAILS = "https://erp-api.example/api/reserve/otherReserveDetails"
const val PRE_ALL_STORE_ORDER_ANALYSE_LIST = "https://erp-api.example/api/reserve/analysis/so/summary/"
const val PRE_ALL_STORE_CART_ANALYSE_LIST = "https://erp-api.example/api/reserve/analysis/socart/summary/"
const val PRE_ORDER_DETAILS_PRO_RESERVE_DETAILS = "https://erp-api.example/api/reserve/order/reserveDetails"
const val PRE_ORDER_DETAILS_PRO_ANALYSE = "https://erp-api.example/api/reserve/order/summaryAnalysis"
const val PRE_ORDER_DETAILS_OTHER_ANALYSE = "https://erp-api.example/api/reserve/order/otherAnalysis"
const val PRE_ORDER_DETAILS_PRO_RESERVE_OTHER_DETAILS = "https://erp-api.example/api/reserve/order/otherReserveDetails"
const val PRE_ALL_SITE_SO_ORDER = "https://erp-api.example/api/reserve/analysis/site/so/order"
/**
 * Ends with a slash, unlike most of its analysis neighbours.
 */
const val PRE_ORDER_RESERVE_LIMIT_NUM= "https://erp-api.example/api/reserve/order/limit/num/"

const val PRE_ALL_SITE_REGION_ORDER = "https://erp-api.example/api/reserve/analysis/site/region/order"
const val PRO_HOT_BRAND_LIST = "https://erp-api.example/api/distribution/brand/product/list"

//汇总分析
const val META_ANALYSE_SUMMARY = "https://erp-api.example/api/summary/order/"
/**
 * Both detail URLs share the /summary/ path with META_ANALYSE_SUMMARY and end with a slash like
 * it.
 */
const val MATE_ANALYSE_ORDER_DETAIL = "https://erp-api.example/api/summary/orderDetails/"
const val MATE_ANALYSE_CART_DETAIL = "https://erp-api.example/api/summary/cartDetails/"

const val MIN_APP_PRODUCT_LIST = "https://erp-api.example/api/miniapp/product/productlist"
const val MIN_APP_EDIT_PRO_INFO = "https://erp-api.example/api/miniapp/product/productinfo"
const val MIN_APP_ON_SALE = "https://erp-api.example/api/miniapp/product/onsaleproduct"
const val MIN_APP_STOP_SALE = "https://erp-api.example/api/miniapp/product/stopsaleproduct"
const val MIN_APP_BRAND_LIST = "https://erp-api.example/api/miniapp/product/brandlist"
const val MIN_APP_CATEGORY_LIST = "https://erp-api.example/api/miniapp/product/categorylist"
const val MIN_APP_FSO_SUPPORT = "https://erp-api.example/api/miniapp/product/fsosupport"
const val MIN_APP_BATCH_UPDATE_PRODUCT = "https://erp-api.example/api/miniapp/product/batchupdateproduct"
const val MIN_APP_SAVE_PRO_INFO= "https://erp-api.example/api/miniapp/product/saveo2oproduct"
const val MIN_APP_ORDER_TRACE = "https://erp-api.example/api/miniapp/order/orderpackage"
const val MIN_APP_ORDER_SEND = "https://erp-api.example/api/miniapp/order/send"
const val MIN_APP_APPLY_SEND = "https://erp-api.example/api/miniapp/applysend"
const val MIN_APP_ORDER_CANCEL = "https://erp-api.example/api/miniapp/order/cancel"
const val MIN_APP_ORDER_CONFIRM = "https://erp-api.example/api/miniapp/order/verification"
const val MIN_APP_ORDER_CONFIRM_SCAN = "https://erp-api.example/api/miniapp/order/verification/scan"
const val MIN_APP_ORDER_CONFIRM_SCAN_VALIDATION = "https://erp-api.example/api/miniapp/order/verification/validation"
const val MIN_APP_ORDER_RETURN_LIST = "https://erp-api.example/api/miniapp/return/list"
const val MIN_APP_ORDER_COMPLETE_LIST = "https://erp-api.example/api/miniapp/return/completeorder/list"
const val MIN_APP_RETURN_APPLY_PRO_LIST = "https://erp-api.example/api/miniapp/return/completeorder/info"
const val MIN_APP_RETURN_REASON_LIST = "https://erp-api.example/api/miniapp/return/returnreason"
const val MIN_APP_RETURN_REASON_INFO = "https://erp-api.example/api/miniapp/return/info"
const val MIN_APP_RETURN_REASON_SAVE = "https://erp-api.example/api/miniapp/return/savereturn"
const val MIN_APP_ORDER_DETAIL = "https://erp-api.example/api/miniapp/order/info"
const val MIN_APP_ORDER_SEPARATE_SHEET_DETAIL = "https://erp-api.example/api/miniapp/order/separatesheetdetail"
const val MIN_APP_DELIVERY_TYPE="https://erp-api.example/api/miniapp/order/deliverytype"
const val MIN_APP_GET_STORE_CODE="https://erp-api.example/api/miniapp/storeqrcode"
const val MIN_APP_UPLOAD_STORE_CODE="https://erp-api.example/api/miniapp/savestoreqrcode"
const val MIN_APP_STATUS_CHANGE = "https://erp-api.example/api/user/upate/online/mall"

/**
 * Shares the /jd/delivery/ prefix with the ADDRESS_* URLs near the top of the file.
 */
const val JD_DELIVERY_ADD = "https://erp-api.example/api/jd/delivery/add"
const val JD_DELIVERY_DETAIL = "https://erp-api.example/api/jd/delivery/info"
const val JD_DELIVERY_LIST = "https://erp-api.example/api/jd/delivery/list"
const val JD_DELIVERY_CANCEL = "https://erp-api.example/api/jd/delivery/cancel"
const val JD_DELIVERY_TRACE = "https://erp-api.example/api/jd/delivery/deliverytrace"
const val JD_DELIVERY_PRO_DESCRIPTION = "https://erp-api.example/api/jd/delivery/productdescription/list"
const val JD_DELIVERY_FREIGHTS = "https://erp-api.example/api/jd/delivery/forecast/freights"
const val JD_DELIVERY_IS_ALLOW = "https://erp-api.example/api/jd/delivery/isalloworder"
const val JD_DELIVERY_GET_SENDER_INFO = "https://erp-api.example/api/jd/delivery/getsenderinfo"

/**
 * Holds exactly the same string as MIN_APP_PRODUCT_LIST, so both names reach one endpoint.
 */
const val MIN_APP_SECKILL_PRO_LIST = "https://erp-api.example/api/miniapp/product/productlist"
const val MIN_APP_SECKILL_ADD_ACTIVITY = "https://erp-api.example/api/miniapp/activity/saveactivity"
const val MIN_APP_SECKILL_ACTIVITY_INFO = "https://erp-api.example/api/miniapp/activity/info"
const val MIN_APP_ACTIVITY_STOP = "https://erp-api.example/api/miniapp/activity/stop"
const val MIN_APP_ACTIVITY_LIST = "https://erp-api.example/api/miniapp/activity/list"
const val MIN_APP_APPLY_INFO = "https://erp-api.example/api/miniapp/apply"
const val MIN_APP_APPLY_AGAIN_INFO = "https://erp-api.example/api/miniapp/applyinfo"
const val MIN_APP_APPROVE_RESULT = "https://erp-api.example/api/miniapp/approveresult"
//==============================================================================================
/**
 * 逛街商品详情
 */
const val PRO_DETAIL = "https://erp-api.example/api/product/newProductDetail/"
/**
 * Adds a "new" segment to PRO_DETAIL. NEW_PRO_DIRECT_DETAIL, declared further down, does the same
 * for PRO_DIRECT_DETAIL.
 */
const val NEW_PRO_DETAIL = "https://erp-api.example/api/product/new/newProductDetail/"
const val PRO_DIRECT_DETAIL = "https://erp-api.example/api/product/supplier/detail/"
const val PRO_BANAER_DETAIL_LIST = "https://erp-api.example/api/product/material"
/**
 * 特价标签新模块
 */
const val SPECIAL_PRO_LIST = "https://erp-api.example/api/product/special/list"
const val SPECIAL_PRO_DETAIL = "https://erp-api.example/api/product/special/detail"
/**
 * 盘点模块
 */
const val STOGARE_ORDER_LIST = "https://erp-api.example/api/cardtip/so/unentry/order/list"
/**
 * This group comes in DETAILn/PUTINn pairs, each DETAIL URL reading an order and its PUTIN URL
 * posting it. DETAIL1 and PUTIN1 sit under /suborder/.
 */
const val STOGARE_PERIOD_LIST = "https://erp-api.example/api/cardtip/suborder/detail/period"
const val STOGARE_ORDER_DETAIL1 = "https://erp-api.example/api/cardtip/suborder/detail/unimp"
const val STOGARE_ORDER_PUTIN1 = "https://erp-api.example/api/cardtip/suborder/imp"

const val STOGARE_ORDER_DETAIL2 = "https://erp-api.example/api/cardtip/order/supply/detail"
const val STOGARE_ORDER_PUTIN2 = "https://erp-api.example/api/cardtip/order/supply/order/confirm/imp"

/**
 * Holds exactly the same strings as STOGARE_ORDER_DETAIL2 and STOGARE_ORDER_PUTIN2.
 */
const val STOGARE_ORDER_DETAIL3 = "https://erp-api.example/api/cardtip/order/supply/detail"
const val STOGARE_ORDER_PUTIN3 = "https://erp-api.example/api/cardtip/order/supply/order/confirm/imp"

/**
 * For the outer and inner transfer pairs, the DETAIL URL is the PUTIN URL with "/detail" added.
 */
const val STOGARE_ORDER_DETAIL4 = "https://erp-api.example/api/cardtip/outertransfermanage/in/detail"
const val STOGARE_ORDER_PUTIN4 = "https://erp-api.example/api/cardtip/outertransfermanage/in"

const val STOGARE_ORDER_DETAIL5 = "https://erp-api.example/api/cardtip/innertransfermanage/in/detail"
const val STOGARE_ORDER_PUTIN5 = "https://erp-api.example/api/cardtip/innertransfermanage/in"

const val STOGARE_BATCH_ENTRY = "https://erp-api.example/api/cardtip/batch/entry"


const val PRODUCT_DIR_SET_LIST = "https://erp-api.example/api/product/supplier/productSet"

const val PRODUCT_SET_LIST = "https://erp-api.example/api/product/productSet"

//商品条码搜索
const val PRODUCT_BARCODE_SEARCH = "https://erp-api.example/api/product/barcode/search/"

//自采列表
const val ZICAI_APPLY_PRODUCT_LIST = "https://erp-api.example/api/product/apply/product/apply/list"
//自采更新
const val ZICAI_PRODUCT_UPDATE = "https://erp-api.example/api/product/apply/product/apply/update"
//自采取消
const val ZICAI_APPLY_PRODUCT_CANCEL = "https://erp-api.example/api/product/apply/product/apply/cancel"
//申请列表删除
const val ZICAI_APPLY_PRODUCT_DELET = "https://erp-api.example/api/product/apply/product/apply/delete"
//申请详情
const val ZICAI_PRODUCT_DETAIL = "https://erp-api.example/api/product/apply/product/apply/select"
//商品验证
const val ZICAI_PRODUCT_CHECK = "https://erp-api.example/api/product/apply/product/barcode/valid"
//商品增加
const val ZICAI_PRODUCT_INSERT = "https://erp-api.example/api/product/apply/product/apply/insert"
const val ZICAI_PRODUCT_INSERT_STOCK = "https://erp-api.example/api/product/apply/product/direct/stock/imp"

/**
 * Unlike the other URLs in this group, the price config and enable URLs sit directly under
 * /product/apply/ rather than under /product/apply/product/.
 */
const val ZICAI_PRICE_CONFIG = "https://erp-api.example/api/product/apply/price/config"
const val ZICAI_PRODUCT_APPLY_ENABLE ="https://erp-api.example/api/product/apply/enable"
/**
 * 营销活动管理
 */
const val GIFT_MANAGER_LIST = "https://erp-api.example/api/marketactivity/gift/fcbapp/list"
/**
 * The gift, coupon and child groups all use an fcbapp path segment. Gift and project URLs sit
 * under /marketactivity/, coupon URLs under /member/coupon/, and child URLs under
 * /parentactivity/.
 */
const val GIFT_MANAGER_DETAIL = "https://erp-api.example/api/marketactivity/gift/fcbapp/detail"
const val GIFT_MANAGER_ADD = "https://erp-api.example/api/marketactivity/gift/fcbapp/add"
const val GIFT_MANAGER_UPDATE = "https://erp-api.example/api/marketactivity/gift/fcbapp/update"
const val GIFT_DEFAULT_IMAGE_LIST = "https://erp-api.example/api/marketactivity/fcbapp/img/list"
const val GIFT_DEFAULT_IMAGE = "https://erp-api.example/api/marketactivity/fcbapp/add/img"
const val GIFT_SHARE_IMAGE = "https://erp-api.example/api/marketactivity/fcbapp/share"
const val COUPON_MANAGER_LIST = "https://erp-api.example/api/member/coupon/fcbapp/list"
const val COUPON_MANAGER_DETAIL = "https://erp-api.example/api/member/coupon/fcbapp/detail"
const val COUPON_MANAGER_CREATE = "https://erp-api.example/api/member/coupon/fcbapp/create"
/**
 * Named EDIT, but the path ends in /disable.
 */
const val COUPON_MANAGER_EDIT = "https://erp-api.example/api/member/coupon/fcbapp/disable"
const val COUPON_MANAGER_SEND = "https://erp-api.example/api/member/coupon/fcbapp/task/create"
const val COUPON_MANAGER_FACE_TO_FACE = "https://erp-api.example/api/member/coupon/fcbapp/qrcoupon"
const val CHILD_IMAGE_LIST = "https://erp-api.example/api/parentactivity/fcbapp/img/list"
const val CHILD_DEFAULT_IMAGE = "https://erp-api.example/api/parentactivity/fcbapp/add/img"
const val CHILD_SHARE_IMAGE = "https://erp-api.example/api/parentactivity/fcbapp/share"
const val CHILD_UPDATE_SHARE_IMAGE = "https://erp-api.example/api/parentactivity/fcbapp/poster/update"
const val CHILD_REPORT_LIST = "https://erp-api.example/api/parentactivity/fcbapp/apply/list"
const val GIFT_MANAGER_PROJECT_LIST = "https://erp-api.example/api/marketactivity/fcbapp/list"
const val CHILD_MANAGER_PROJECT_LIST = "https://erp-api.example/api/parentactivity/fcbapp/list"
const val CHILD_MANAGER_PROJECT_DETAIL = "https://erp-api.example/api/parentactivity/fcbapp/detail"
const val GIFT_MANAGER_PROJECT_DETAIL = "https://erp-api.example/api/marketactivity/fcbapp/detail"

/**
 * The copy, add and update URLs for gift and child projects come in pairs that differ only in the
 * marketactivity versus parentactivity segment.
 */
const val GIFT_MANAGER_PROJECT_DETAIL_LIST = "https://erp-api.example/api/marketactivity/gift/fcbapp/batch/detail"
const val GIFT_MANAGER_PROJECT_ADD = "https://erp-api.example/api/marketactivity/fcbapp/add"
const val CHILD_PROJECT_CREAT = "https://erp-api.example/api/parentactivity/fcbapp/add"
const val GIFT_MANAGER_PROJECT_UPDATE = "https://erp-api.example/api/marketactivity/fcbapp/update"
const val CHILD_PROJECT_UPDATE = "https://erp-api.example/api/parentactivity/fcbapp/update"
const val CHILD_PROJECT_COPY= "https://erp-api.example/api/parentactivity/fcbapp/copy"
const val GIFT_MANAGER_PROJECT_COPY= "https://erp-api.example/api/marketactivity/fcbapp/copy"
/**
 *分销
 */
//品牌分销申请
const val BRAND_DISTRIBUTION_APPLY = "https://erp-api.example/api/distribution/brand/apply/"
//品牌分销详情
const val BRAND_DISTRIBUTION_DETAIL = "https://erp-api.example/api/distribution/brand/detail/"
const val BRAND_DISTRIBUTION_LIST = "https://erp-api.example/api/distribution/brand/approve/status/list"
const val BRAND_DISTRIBUTION_MY_LIST = "https://erp-api.example/api/distribution/brand/status/list"
//品牌分销流水列表
const val BRAND_DISTRIBUTION_AMOUNT_CHANGE_LIST = "https://erp-api.example/api/distribution/account/detail/list/"
//品牌分销策略
const val BRAND_DISTRIBUTION_POLICY = "http://erp-web.example/distributionBrand/index.html"
const val BRAND_DISTRIBUTION_MONTHLY_AMOUNT_LIST = "https://erp-api.example/api/distribution/monthly/amount/list"
const val BRAND_DISTRIBUTION_CHANGE_MONTHLY_AMOUNT_LIST = "https://erp-api.example/api/distribution/adjust/monthly/amount/list"
/**
 * 扫码登录
 */
const val SCAN_LOGIN = "https://erp-api.example/api/user/scanLogin/"
/**
 * These two point to static HTML pages on the erp-web host, in the same folder as
 * BRAND_DISTRIBUTION_POLICY. They are not API endpoints.
 */
const val WEBVIEW_USER_AGREEMENT = "http://erp-web.example/distributionBrand/user_agreement.html"
const val WEBVIEW_PRIVACY_POLICY = "http://erp-web.example/distributionBrand/protocol.html"

/**
 * 直发
 */
//获取最后一次唯一码
const val QUERY_ONLY_CODE="https://erp-api.example/api/product/lastUniqueCode/"
//获取已售串码信息
const val QUERY_SALE_RECORD="https://erp-api.example/api/sale/querySaleRecords"
//已售串码详情
const val DETAIL_SALE_RECORD="https://erp-api.example/api/sale/detailSaleRecord"


//特价标签
const val SPECIAL_ADD_CART="https://erp-api.example/api/cart/special/save" //特价添加
const val PRO_FLASH_SALE_LIST="https://erp-api.example/api/product/flashSale/" //查询闪购商品
const val PRODUCT_SEARCH="https://erp-api.example/api/elastic/search/" //查询商品
const val SPECIAL_PRO_RECOMMEND_LIST="https://erp-api.example/api/product/special/recommend/list" //推荐商品
/**
 * Adds "new" to the path of SPECIAL_PRO_DETAIL and, unlike it, ends with a slash.
 */
const val NEW_SPECIAL_PRO_DETAIL = "https://erp-api.example/api/product/new/special/detail/"

const val PRE_ORDER_ADD_DETAIL_INFO = "https://erp-api.example/api/reserve/add/order/detail"
const val PRE_ORDER_ADD_PRO="https://erp-api.example/api/reserve/product/list/byorderid"

/**
 * DIRECT_RECOMMENDS_DETAIL below is this URL followed by "recommends".
 */
const val NEW_PRO_DIRECT_DETAIL = "https://erp-api.example/api/product/new/supplier/detail/"
const val QUERY_CUSTOMER_FLOW = "https://erp-api.example/api/sale/queryCustomerFlows/"

//抖音订单销售信息
const val TRILL_VIDEO_ORDER_SALE_INFO = "https://erp-api.example/api/dy/order/saleinfo"



//定制商品列表
const val DIRECT_PRODUCT_LIST = "https://erp-api.example/api/product/supplier/list/"
//定制商品推荐
const val DIRECT_RECOMMENDS_DETAIL = "https://erp-api.example/api/product/new/supplier/detail/recommends"

//热销商品列表
const val PRO_HOT_LIST = "https://erp-api.example/api/product/hotProduct/"

//附件
const val ATTACH_CATEGORY_LIST = "https://erp-api.example/api/so/attachment/category/list"
const val ATTACHMENT_LIST = "https://erp-api.example/api/so/attachment/attachment/list"
const val ATTACHMENT_UPLOAD = "https://erp-api.example/api/so/attachment/attachment/upload"
const val ATTACHMENT_DELET = "https://erp-api.example/api/so/attachment/attach/delete"

//培训
const val TRAIN_BANNAR_LIST = "https://erp-api.example/api/tcPlay/getBanner/"
/**
 * All five training URLs end with a slash and sit under /tcPlay/.
 */
const val TRAIN_PARENT_LIST = "https://erp-api.example/api/tcPlay/playList/"
const val TRAIN_MORE_LIST = "https://erp-api.example/api/tcPlay/getChild/"
const val TRAIN_CONTENT = "https://erp-api.example/api/tcPlay/playCourse/"
const val TRAIN_RECORD_LOG = "https://erp-api.example/api/tcPlay/recordLog/"



//pos

//定制购物车
const val ADD_PRO_DIRECT_SEND_CART="https://erp-api.example/api/cart/supplier/save/"
/**
 * Delete partner of ADD_PRO_DIRECT_SEND_CART: the same /cart/supplier/ prefix, with delete instead
 * of save.
 */
const val DELETE_PRO_DIRECT_SEND_CART="https://erp-api.example/api/cart/supplier/delete/"

const val DIRECT_SEND_CART_LIST="https://erp-api.example/api/cart/supplier/list/"
const val DIRECT_SEND_ORDER_LIST="https://erp-api.example/api/order/supplier/list/"
//收银
const val POS_CASH_LOGIN="https://erp-api.example/api/pos/auth/login"
const val POS_CASH_POS_ORDER_SAVE="https://erp-api.example/api/pos/posorder/save"

//提货退货保存
const val POS_PICKUP_RETURN_SAVE="https://erp-api.example/api/pos/pospickup/return/save"
const val POS_CASH_PICKUP_RETURN_SAVE="https://erp-api.example/api/pos/pos/pickupreturn/save"
//新增会员
const val POS_CASH_MEMBER_ADD="https://erp-api.example/api/pos/member/add"
//设置会员
const val POS_CASH_MEMBER_MIDDLE_SET_MEMBER="https://erp-api.example/api/pos/stock/middlesetmember"
// pos 加购商品
const val POS_CASH_PRODUCT_ADD="https://erp-api.example/api/pos/stock/addproduct"
// 挂单商品
const val POS_CASH_PRODUCT="https://erp-api.example/api/pos/poshang/product"
// 实时库存查询
const val POS_CASH_PRODUCT_CHECK_RTMARTKETQTY="https://erp-api.example/api/pos/stock/rtmarketqty"

//抖音券核销
const val POS_CASH_POS_DY_CERTIFICATE_PREPARE="https://erp-api.example/api/pos/dy/certificate/prepare"
/**
 * Each coupon verification uses a prepare URL followed by a verify URL; the Kuaishou pair below
 * follows the same layout.
 */
const val POS_CASH_POS_DY_CERTIFICATE_VERIFY="https://erp-api.example/api/pos/dy/certificate/verify"

//快手券核销
const val POS_CASH_POS_KS_CERTIFICATE_PREPARE="https://erp-api.example/api/pos/ks/certificate/prepare"
const val POS_CASH_POS_KS_CERTIFICATE_VERIFY="https://erp-api.example/api/pos/ks/certificate/verify"


//门店商品查询
const val POS_CASH_STOCK_SOPRODUCT="https://erp-api.example/api/pos/stock/soproduct"
// 动态码查询会员
const val POS_CASH_POS_MEMBER_BY_DYNAMICCODE="https://erp-api.example/api/pos/query/getmember/bydynamiccode"
// pos会员列表搜索
const val POS_CASH_POS_MEMBER_LIST="https://erp-api.example/api/pos/query/setmember"
// pos会员优惠券查询
const val POS_CASH_POS_COUPON_LIST="https://erp-api.example/api/pos/query/membercoupon"
//pos优惠套餐
const val POS_CASH_POS_PACKAGE_LIST="https://erp-api.example/api/pos/getpromotionflag/getcombo"
//pos优惠套餐详情
const val POS_CASH_POS_PACKAGE_DETAIL="https://erp-api.example/api/pos/getpromotionflag/getcombo/detail"
//pos快捷方式列表
const val POS_CASH_POS_SHORT_CUT_LIST="https://erp-api.example/api/pos/posshortcut/list"
/**
 * Hang and unhang go to the lock and unlock paths under /poshang/. The hang list comes from
 * /pos/user/pos/info.
 */
const val POS_CASH_POS_HANG="https://erp-api.example/api/pos/poshang/lock"
const val POS_CASH_POS_UNHANG="https://erp-api.example/api/pos/poshang/unlock"
const val POS_CASH_POS_HANG_LIST="https://erp-api.example/api/pos/user/pos/info"
const val POS_CASH_GIFT_SAVE="https://erp-api.example/api/pos/posgift/save"
/**
 * The YUNSF pair saves and queries under /xxpay/ysf/, beside the generic xxpay save and query pair
 * below it.
 */
const val POS_CASH_POS_YUNSF_SAVE="https://erp-api.example/api/pos/xxpay/ysf/save"
const val POS_CASH_POS_YUNSF_QUERY="https://erp-api.example/api/pos/xxpay/ysf/query"

const val POS_CASH_POS_PAY_SAVE="https://erp-api.example/api/pos/xxpay/save"
const val POS_CASH_POS_PAY_QUERY="https://erp-api.example/api/pos/xxpay/query"
const val POS_CASH_POS_SETTLE_LIST="https://erp-api.example/api/pos/stock/settle"
// 业务员
const val POS_CASH_POS_SALER_LIST="https://erp-api.example/api/pos/query/saleemp"
//员工导购督导
const val POS_CASH_POS_EMP_INFO_LIST="https://erp-api.example/api/pos/selectlist/empinfo"
//促销活动
const val POS_CASH_PRODUCT_CHECK_PROMOTION="https://erp-api.example/api/pos/getpromotionflag/detail"

//储值卡
//会员储值卡查询
const val POS_CASH_POS_CHECK_CARD="https://erp-api.example/api/pos/query/storecard"
//卡类型验证
const val POS_CASH_POS_CHECK_CARD_TYPE="https://erp-api.example/api/pos/query/storecardtype"
//储值卡支付密码确认
const val POS_CASH_POS_CHECK_CARD_PAY_PWD_VALID="https://erp-api.example/api/pos/member/store/card/pay/password/confirm"
//储值卡消费确认
const val POS_CASH_POS_CHECK_CARD_VALID="https://erp-api.example/api/pos/member/store/card/use/confirm"
//储值卡手机匹配
const val POS_CASH_POS_QUERY_CARD_BY_PHONE="https://erp-api.example/api/pos/member/store/card/query/by/phone"

/**
 * The POS counterpart of SELECT_DEPT, with the auth path placed under /pos/.
 */
const val POS_CASH_BIZDEPT="https://erp-api.example/api/pos/auth/bizdept"

//pos 退货商品查询
const val POS_CASH_DEPOSITRETURN_REFUND_DETAIL="https://erp-api.example/api/pos/depositreturn/refund/detail"
//pos 提货转退货
const val POS_CASH_DEPOSITRETURN_PICKUP_RETURN_SETTLE_DETAIL="https://erp-api.example/api/pos/depositreturn/pickup/return/settle/detail"
// pos 提货转退货商品
const val POS_CASH_DEPOSITRETURN_PICKUP_RETURN_LIST="https://erp-api.example/api/pos/depositreturn/pickup/return/list"
//退货详情
const val POS_CASH_RETURN_DETAIL="https://erp-api.example/api/pos/posreturn/return/detail"
//提货退货详情
const val POS_CASH_DEPOSITRETURN_PICKUP_RETURN_DETAIL="https://erp-api.example/api/pos/depositreturn/pickup/return/detail"
//销售单结算明细
const val POS_RETURN_SETTLE_DETAIL_LIST="https://erp-api.example/api/pos/posorder/empsaleordersettledetail/list"
//提货结算明细
const val POS_RETURN_PICKUP_SETTLE_DETAIL_LIST="https://erp-api.example/api/pos/depositorder/pickup/settle/detail"
//历史商品详情
const val POS_CASH_ODERDETAIL_LIST="https://erp-api.example/api/pos/posorder/empsaleorderdetail/list"
//门店退货商品详情
const val POS_RETURN_ORDER_DETAIL="https://erp-api.example/api/pos/posorder/empsaleorderdetail/list"
//门店提货权商品详情
const val POS_RETURN_ORDER_PICKUP_DETAIL="https://erp-api.example/api/pos/depositorder/pickup/detail"
//门店打包详情
const val POS_CASH_DEPOSITORDER_DEPOSIT_LIST="https://erp-api.example/api/pos/depositorder/deposit/list"
//门店打包详情(已售)
const val POS_CASH_DEPOSITORDER_PICKUP_LIST="https://erp-api.example/api/pos/depositorder/pickup/list"
//门店打包详情(已售)
const val POS_CASH_DEPOSITORDER_DEPOSIT_SETTLE_DETAIL="https://erp-api.example/api/pos/depositorder/deposit/settle/detail"


//退货详情查询
const val POS_CASH_DEPOSITRETURN_REFUND_LIST="https://erp-api.example/api/pos/depositreturn/refund/list"
const val POS_CASH_DEPOSITRETURN_REFUND_SETTLE_DETAIL = "https://erp-api.example/api/pos/depositreturn/deposit/settle/detail"
//pos退货
const val POS_CASH_RETURN_LIST="https://erp-api.example/api/pos/posreturn/return/list"
//pos退货保存
const val POS_CASH_RETURN_SAVE="https://erp-api.example/api/pos/pos/return/save"



//pos退货
const val POS_RETURN_ORDER_LIST="https://erp-api.example/api/pos/posreturn/list/bycode"
/**
 * The return detail URLs are looked up by id, one under /posreturn/ and one under /pospickup/.
 * VALID_RETURN sits under /dy/.
 */
const val POS_RETURN_ORDER_DETAIL_CONFIRM="https://erp-api.example/api/pos/posreturn/detaillist/byid"
const val POS_RETURN_ORDER_VALID_RETURN="https://erp-api.example/api/pos/dy/valid/return"
const val POS_RETURN_ORDER_DETAIL_PICKUP_CONFIRM="https://erp-api.example/api/pos/pospickup/detaillist/byid"
const val POS_RETURN_ORDER_SETTLE="https://erp-api.example/api/pos/posreturn/settle"
const val POS_RETURN_ORDER_SAVE="https://erp-api.example/api/pos/posreturn/save"



//筛选条件
const val POS_CASH_FILTER_CATEGORY="https://erp-api.example/api/pos/selectlist/bizorder/category"
const val POS_CASH_FILTER_SOURCE="https://erp-api.example/api/pos/selectlist/bizorder/source"
//获取促销抵扣条件
const val POS_CASH_GET_PROMOTION="https://erp-api.example/api/pos/getpromotion/get/promotion"

/**
 * A second promotion endpoint under /promotion/concurrent/, separate from POS_CASH_GET_PROMOTION.
 */
const val POS_CASH_GET_PROMOTION_NEW="https://erp-api.example/api/pos/promotion/concurrent/get/list"

const val POS_CASH_POS_QUERY_BY_PHONE="https://erp-api.example/api/pos/query/by/phone"


const val POS_CASH_DEPOSIT_DETAIL_LIST="https://erp-api.example/api/pos/depositorder/deposit/detail"
//提货退货结算
const val POS_PICKUP_RETURN_SETTLE="https://erp-api.example/api/pos/pospickup/return/settle"
//校验库存负库存
const val POS_CASH_CHECK_NEGATIVE="https://erp-api.example/api/pos/stock/checknegative"

//存酒列表
const val POS_CASH_DEPOSIT_LIST="https://erp-api.example/api/pos/pospickup/byorder/depositlist"
//存酒历史列表
const val POS_CASH_DEPOSIT_HISTORY="https://erp-api.example/api/pos/pospickup/byorder/deposit/change/list"
//存酒待确认
const val POS_CASH_DEPOSIT_CONFIRM="https://erp-api.example/api/pos/posdeposit/save/byorder"

const val POS_CASH_DEPOSIT_SEND_ORDER="https://erp-api.example/api/pos/pospickup/save/byorder"
//提货查询
const val POS_CASH_QUERY_POS_ORDER_BY_FILTER="https://erp-api.example/api/pos/posdeposit/query/list"
//查询重复串码
const val POS_CASH_QUERY_SOUNIQUE_CODE="https://erp-api.example/api/pos/query/souniquecode"
/**
 * Check partner of POS_CASH_QUERY_SOUNIQUE_CODE under the same /query/ prefix.
 * POS_CASH_SETTLE_CHECK belongs to /stock/ instead.
 */
const val POS_CASH_CHECK_SOUNIQUE_CODE="https://erp-api.example/api/pos/query/checkuniquecode"
const val POS_CASH_SETTLE_CHECK="https://erp-api.example/api/pos/stock/settlecheck"

const val POS_CASH_POSORDER_LIST="https://erp-api.example/api/pos/posorder/list"


//  储值卡是否允许手机号查询
const val POS_CASH_POS_ALLOW_QUERY_BY_PHONE="https://erp-api.example/api/pos/member/store/card/allow/query/by/phone"

//销售密码校验
const val POS_CASH_DEPOSIT_PWD_VALIDATE="https://erp-api.example/api/pos/query/sale/validate"
//pos退销  存酒处理
const val POS_CASH_DEPOSIT_REFUND_LIST="https://erp-api.example/api/pos/posdeposit/refund/depositlist"
//pos退销 详情列表获取
const val POS_CASH_DEPOSIT_REFUND_SETTLE_LIST="https://erp-api.example/api/pos/posdeposit/refund/getsettlelist"
//pos退销 校验【确认退销】校验是否资金正确
const val POS_CASH_DEPOSIT_REFUND_CONFIRM="https://erp-api.example/api/pos/posdeposit/refund/settlecheck"
//保存退款录单
const val POS_CASH_DEPOSIT_REFUND_SAVE="https://erp-api.example/api/pos/posdepositrefund/save"



/**
 * These "new" category URLs sit under /product/new/ or /product/tree/, while the older
 * PRO_CATEGORY_* family below uses /tree/ and /product/category/.
 */
const val PRO_NEW_CATEGORY = "https://erp-api.example/api/product/new/category"
const val PRO_NEW_CATEGARY_BRAND = "https://erp-api.example/api/product/new/brand"
const val PRO_NEW_LIST = "https://erp-api.example/api/product/newList/"
const val PRO_CATEGORY_NEW = "https://erp-api.example/api/product/tree/productCategory"


const val PRO_CATEGORY = "https://erp-api.example/api/tree/productCategory/"
const val PRO_CATEGARY_BRAND = "https://erp-api.example/api/product/category/"
const val PRO_CATEGORY_SECOND = "https://erp-api.example/api/tree/productCategory/second"

const val PRO_CATEGORY_LIST="https://erp-api.example/api/product/categoryProduct/"
const val PRO_CATEGORY_ALL="https://erp-api.example/api/tree/productCategoryNew/"

/**
 * The collection URLs end with a slash, like most of the product URLs.
 */
const val PRO_COLLECTION="https://erp-api.example/api/product/collection/"
const val PRO_COLLECTION_LIST="https://erp-api.example/api/product/collectionProduct/"

//=============================================================================================

//图片压缩参数
const val IMG_ZIP = "?x-oss-process=image/resize,m_lfit,w_820"
/**
 * These are Alibaba Cloud OSS image-processing query strings added to image URLs. m_lfit scales
 * the image to fit inside the given box while keeping its aspect ratio, and IMG_ZIP1 gives both a
 * height and a width of 220.
 */
const val IMG_ZIP1 = "?x-oss-process=image/resize,h_220,w_220"
const val IMG_ZIP3="?x-oss-process=image/resize,w_500,m_lfit"

/**
 * 远程通知常量
 */
//----------------------------------------------------------------------------------------------
/**
 * 刷新预售单
 */
const val NOTIFY_CHANGE_PRE_ORDER_PRODUCT_ORDER_QTY = "change_pre_order_product_order_qty"
/**
 * 刷新预售单
 */
const val NOTIFY_CHANGE_PRE_ORDER_APPLY = "change_pre_order_apply"

/**
 * 刷新预售详情
 */
const val NOTIFY_CHANGE_PRE_ORDER_DETAIL = "change_pre_order_detail"
/**
 * 刷新发货单
 */
const val NOTIFY_CHANGE_ORDER_DELIVERY = "change_order_delivery"
/**
 * 刷新定制单
 */
const val NOTIFY_CHANGE_ORDER_DIRECT = "change_order_direct"
/**
 * 刷新订单详情
 */
const val NOTIFY_CHANGE_ORDER_DETAIL = "change_order_detail"
/**
 * 刷新店铺
 */
const val NOTIFY_CHANGE_ALL_STORE = "change_all_store"
/**
 * 刷新门店
 */
const val NOTIFY_CHANGE_STORE = "change_store"


/**
 * 刷新预购车
 */
const val NOTIFY_CHANGE_ORDER_PRE_CART = "change_order_pre_cart"

// POS 系统
const val NOTIFY_REFRESH_POS_CAR = "notify_refresh_pos_cart"
/**
 * Broadcast keys. Only NOTIFY_REFRESH_POS_CAR is sent in this file, by addCart; its value ends in
 * "cart" although the name ends in CAR. NOTIFY_REFRESH_POS_DIALOG_REFRESH has a value that does
 * not follow the notify_refresh_ prefix of its neighbours.
 */
const val NOTIFY_REFRESH_POS_SETTLE_OK = "notify_refresh_pos_settle_ok"
const val NOTIFY_REFRESH_POS_HANG_DELET = "notify_refresh_pos_hang_delet"
const val NOTIFY_REFRESH_POS_UN_HANG = "notify_refresh_pos_un_hang"
const val NOTIFY_REFRESH_POS_REFUND_OK = "notify_refresh_pos_refund_ok"
const val NOTIFY_REFRESH_POS_RETURN_OK = "notify_refresh_pos_return_ok"
const val NOTIFY_REFRESH_POS_DIALOG_REFRESH = "notify_pos_cart_dialog"
// 已选商品集合
var selectedHistoryList: ArrayList<ProductBean> = ArrayList()
// 特价已选商品集合
var selectedSpecialHistoryList: ArrayList<ProductBean> = ArrayList()
//自采定制有选商品集合
var selectedDirectHistoryListMap: ArrayMap<String, ArrayList<ProductBean>> = ArrayMap()
/**
 * A top-level flag that starts false; like the other vars here, any code in the module can read or
 * change it.
 */
var isShowAllBalanceRecharge = false
//是否隐藏所有价格
var shadeAllPrice = true

/**
 * The reference is fixed because this is a val, but the map's entries can be added and removed by
 * any caller.
 */
val adMap = ArrayMap<Int, String>()


//价格配置
var mPriceConfigBean = PriceConfigBean()

/**
 * Starts false; it sits next to rechargeMoney, which holds an amount as text rather than as a
 * number.
 */
var isSupplierRecharge = false

var rechargeMoney = ""

/**
 * The selection lists are top-level vars, so callers share the same instances. The references can
 * also be replaced as a whole.
 */
var couponSelectList: ArrayList<CouponManagerBean> = ArrayList()

var giftSelectList: ArrayList<NewGiftBean> = ArrayList()

var couponMemberSelectList: ArrayList<CouponMemberBean> = ArrayList()

/**
 * POS购物车列表
 */
var posCartList: ArrayList<PosProduct> = ArrayList()
/**
 * POS下单参数明细
 */
var posParamsOrderDetail: ArrayList<PosProduct> = ArrayList()

/**
 * Merges one PosProduct into the shared POS cart. First t itself is adjusted: its qty is raised to
 * at least 1, gifts are priced at zero, and a deposit quantity may replace qty. Then t is matched
 * on productId plus giftType against package details and standalone rows, and a match adds t's
 * quantity into the existing row. Only when nothing matched is t inserted into both lists.
 * isCommonAddProduct controls both where a new row goes and whether a refresh is broadcast;
 * isPackagePro only affects where a new row goes.
 */
fun addCart(t: PosProduct,isCommonAddProduct:Boolean=true,isPackagePro:Boolean=false) {
    /**
     * step 1:更新商品的份数信息  qty 默认是1
     */
    if (BigDecimal(t.qty).compareTo(BigDecimal("1"))==-1){
        // Any qty below one, including "0", negatives or "0.5", becomes "1". "1.00" compares equal
        // to one and is kept. Text that is not a number makes this BigDecimal throw before
        // anything else runs.
        t.qty = "1"
    }
    // 赠品的  数量单价数据更新
    if (t.giftType==1){
        // A gift row (giftType 1) gets price, amount and discountRate of "0.00". A new gift row
        // therefore gets amount 0.00, and on a standalone merge the existing row's amount also
        // becomes zero, because that path multiplies by t.price.
        t.price="0.00"
        t.amount="0.00"
        t.discountRate="0.00"
    }

    // For manageType 3, a positive depositQty replaces qty and overrides the floor set above:
    // depositQty "0.5" leaves qty at "0.5". A missing or non-positive depositQty keeps the raised
    // qty.
    if (t.manageType == 3) {
        // isNullOrEmpty is checked first, so BigDecimal never receives an empty string on this
        // line.
        if (!t.depositQty.isNullOrEmpty() && BigDecimal(t.depositQty).compareTo(BigDecimal.ZERO) == 1) {
            t.qty = t.depositQty
        }
    }

    /**商品是否已存在购物车
     *设置默认商品不存在 */
    var isExist = false
    /**商品类型
     *设置默认 非组合订单入库 */

    var styleType = "0"
    /**
     * step 2:遍历现在购物车的商品集合
     */
    for (product in posCartList) {
        /**
         * step 2:如果是套餐更新
         */
        if (product.posOrderDetailVOList != null && product.posOrderDetailVOList.size > 0) {
            // A row with a non-empty posOrderDetailVOList is a package and is searched detail by
            // detail. Only the first detail with the same productId and giftType is handled,
            // because every path through the match ends in a break out of this inner loop. The
            // outer loop then moves on to later cart rows.
            for (posProductBean in product.posOrderDetailVOList) {
                if (t.productId.equals(posProductBean.productId) && t.giftType.equals(posProductBean.giftType)) {
                    /**
                     * 寄存商品合并数量和寄存数量
                     */
                    if (t.manageType == 3) {
                        // A deposit item carrying a uniqueCode never merges into a package detail.
                        // Control reaches the closing break with isExist unchanged, so if no other
                        // row matches, t is added as a new row.
                        if (t.uniqueCode.isNullOrEmpty()) {
                            if (t.depositQty.isNullOrEmpty() || BigDecimal(t.depositQty).compareTo(BigDecimal.ZERO) != 1) {
                                // Each break here leaves the detail unchanged. A missing or
                                // non-positive depositQty on t, or a missing, non-positive or
                                // unparseable depositQty on the detail, prevents the merge.
                                break
                            } else {
                                try {
                                    if (posProductBean.depositQty.isNullOrEmpty() || BigDecimal(posProductBean.depositQty).compareTo(BigDecimal.ZERO) != 1) {
                                        break
                                    }
                                } catch (e: Exception) {
                                    break
                                }
                                try {
                                    // Quantities and deposit quantities are added together: a
                                    // detail at 2/2 plus an incoming 1/1 becomes 3/3. The totals
                                    // are then copied onto the posParamsOrderDetail entry with the
                                    // same id. A parse error is swallowed, but isExist is still
                                    // set below, so t is not added separately.
                                    posProductBean.qty = BigDecimal(t.qty).add(BigDecimal(posProductBean.qty)).toString()
                                    posProductBean.depositQty = BigDecimal(t.depositQty).add(BigDecimal(posProductBean.depositQty)).toString()
                                    val productParams = getProductParams(posProductBean)
                                    productParams.qty = posProductBean.qty
                                    productParams.depositQty = posProductBean.depositQty
                                } catch (e: Exception) {
                                }
                                isExist = true
                            }
                        }
                    } else {
                        // promotionDisCountType 0 merges into the detail at once. Any other value
                        // merges only if no top-level cart row already carries this productId and
                        // giftType; otherwise that row is left to the standalone branch.
                        if (posProductBean.promotionDisCountType == 0) {
                            try {
                                posProductBean.qty = BigDecimal(t.qty).add(BigDecimal(posProductBean.qty)).toString()
                                // promotionAmount and amount both become total qty ×
                                // promotionPrice, so qty 3 at promotionPrice 5.50 gives 16.50 for
                                // each.
                                posProductBean.promotionAmount = BigDecimal(posProductBean.qty).multiply(BigDecimal(posProductBean.promotionPrice)).toString()
                                posProductBean.amount = BigDecimal(posProductBean.qty).multiply(BigDecimal(posProductBean.promotionPrice)).toString()
                                // The detail's params entry is found first. setProductParamsFirst
                                // then moves the entry whose id matches the package row, not the
                                // detail, to index 0. Moving it keeps the same object, so
                                // productParams still points to the right entry.
                                val productParams = getProductParams(posProductBean)
                                setProductParamsFirst(product)
                                productParams.qty = posProductBean.qty
                                productParams.depositQty = posProductBean.depositQty
                                productParams.amount = posProductBean.amount
                            } catch (e: Exception) {
                            }
                            // isExist is set even when the try block threw, so a failed merge
                            // never leads to t being added as a new row.
                            isExist = true
                        } else {
                            var isExistPackage = false
                            // Scans the whole cart, not only the rows before this package, so a
                            // matching standalone row later in the list also blocks this merge.
                            for (packageDetail in posCartList) {
                                if (packageDetail.productId.equals(t.productId) && packageDetail.giftType.equals(t.giftType)) {
                                    isExistPackage = true
                                }
                            }
                            if (!isExistPackage) {
                                try {
                                    posProductBean.qty = BigDecimal(t.qty).add(BigDecimal(posProductBean.qty)).toString()
                                    posProductBean.promotionAmount = BigDecimal(posProductBean.qty).multiply(BigDecimal(posProductBean.promotionPrice)).toString()
                                    posProductBean.amount = BigDecimal(posProductBean.qty).multiply(BigDecimal(posProductBean.promotionPrice)).toString()
                                    val productParams = getProductParams(posProductBean)
                                    setProductParamsFirst(product)
                                    productParams.qty = posProductBean.qty
                                    productParams.depositQty = posProductBean.depositQty
                                    productParams.amount = posProductBean.amount
                                } catch (e: Exception) {
                                }
                                isExist = true
                            }
                        }

                    }
                    // Ends the detail search at the first match, whether or not a merge took
                    // place.
                    break
                }
            }
            /**
             * step 2:或如果单品 id 与赠品类型相等
             */
        } else if (t.productId.equals(product.productId) && t.giftType.equals(product.giftType)) {
            if (t.manageType == 3) {
                // For deposit items, each continue skips this row without merging or setting
                // isExist. This happens when t has a uniqueCode, when t's depositQty is missing or
                // non-positive, or when the row's depositQty is missing, non-positive or
                // unparseable.
                if (!t.uniqueCode.isNullOrEmpty()) {
                    continue
                }
                if (t.depositQty.isNullOrEmpty() || BigDecimal(t.depositQty).compareTo(BigDecimal.ZERO) != 1) {
                    continue
                }
                try {
                    if (product.depositQty.isNullOrEmpty() || BigDecimal(product.depositQty).compareTo(BigDecimal.ZERO) != 1) {
                        continue
                    }
                } catch (e: Exception) {
                    continue
                }
                val productParams = try {
                    // The row takes on the summed qty and depositQty, and getProductParams returns
                    // its payload twin by id. If the second parse throws, qty has already changed
                    // while depositQty has not. isExist is then set so t is not added again, and
                    // styleType is left as it was.
                    product.qty = BigDecimal(t.qty).add(BigDecimal(product.qty)).toString()
                    product.depositQty = BigDecimal(t.depositQty).add(BigDecimal(product.depositQty)).toString()
                    getProductParams(product)
                } catch (e: Exception) {
                    isExist = true
                    continue
                }
                try {
                    // The row's params entry is moved to the front of posParamsOrderDetail before
                    // its quantities are refreshed; errors here are swallowed.
                    setProductParamsFirst(product)
                    productParams.qty = product.qty
                    productParams.depositQty = product.depositQty
                } catch (e: Exception) {
                }

            } else {
                val productParams = try {
                    product.qty = BigDecimal(t.qty).add(BigDecimal(product.qty)).toString()
                    // amount is recomputed from the incoming t.price, not from the row's own
                    // price. A row at qty 2 plus t.qty 1 at t.price 9.90 becomes qty 3 with amount
                    // 29.70.
                    product.amount = BigDecimal(product.qty).multiply(BigDecimal(t.price)).toString()
                    val params = getProductParams(product)
                    setProductParamsFirst(product)
                    params
                } catch (e: Exception) {
                    // A parse error still marks t as existing, so t is never added as a duplicate
                    // row; the row's qty may already hold the new total.
                    isExist = true
                    continue
                }
                try {
                    productParams.qty = product.qty
                    productParams.depositQty = product.depositQty
                    productParams.amount = product.amount
                } catch (e: Exception) {
                }
            }
            // styleType "1" marks a standalone merge and travels with the broadcast; package
            // merges leave it at "0". The outer loop does not stop after this, so every standalone
            // row with this key receives t.qty.
            styleType = "1"
            isExist = true
        }
    }
    LogUtil_d("addProduct", "===========isExist" + isExist)
    /**
     * step 2:   如果商品在购物车中不存在
     *      则放入购物车的集合中，并且刷新最新购物车
     */
    if (!isExist) {
        LogUtil_d("addProduct", "===========t.qty" + t.qty)
        LogUtil_d("addProduct", "===========t.qty" + (BigDecimal(t.qty).compareTo(BigDecimal.ZERO) == 1))
        // A new row needs a positive qty, otherwise nothing is added. The adjustments above leave
        // qty at 1 or more, or at a positive depositQty, so a new row normally passes this check.
        if (t.qty.isNullOrEmpty() || BigDecimal(t.qty).compareTo(BigDecimal.ZERO) != 1) {

        } else {
            // The new row's amount is qty × price, so qty 2 at price 12.00 gives 24.00, and a gift
            // row gives 0.00.
            t.amount = BigDecimal(t.qty).multiply(BigDecimal(t.price)).toString()
            // The same t object goes into both lists. Later lookups by this id through
            // getProductParams therefore return the cart row itself. Common adds and package items
            // go to index 0; other adds are appended.
            if (isCommonAddProduct || isPackagePro){
                posCartList.add(0, t)
                posParamsOrderDetail.add(0, t)
            }else {
                posCartList.add(t)
                posParamsOrderDetail.add(t)
            }

        }
    }
    LogUtil_d("addProduct", "===========posCartList" + posCartList.size)
    // Only common adds broadcast NOTIFY_REFRESH_POS_CAR, carrying styleType and t. A call with
    // isCommonAddProduct false still changes both lists but sends nothing.
    if(isCommonAddProduct) {
        notifyReceivers(NOTIFY_REFRESH_POS_CAR, styleType = styleType, any = t)
    }

}

/**
 * Returns the first posParamsOrderDetail entry whose id equals t.id. With an empty list or no
 * match it returns t itself, so callers that write to the result are then writing to t. With ids
 * [A, B], a t.id of B returns the B entry and a t.id of C returns t.
 */
fun getProductParams(t: PosProduct): PosProduct {
    if (posParamsOrderDetail.size == 0) {
        return t
    }
    for (product in posParamsOrderDetail) {
        if (t.id.equals(product.id)) {
            return product
        }
    }
    return t
}

/**
 * Moves the posParamsOrderDetail entry whose id matches t.id to index 0 and keeps the other
 * entries in order. The scan runs to the end of the list, so with duplicate ids the last match is
 * the one moved. With ids [A, B, C] and t.id C, the list becomes [C, A, B].
 */
fun setProductParamsFirst(t: PosProduct) {
    var i = 0
    posParamsOrderDetail.forEachIndexed { index, product ->
        if (t.id.equals(product.id)) {
            i = index
        }
    }
    // i stays 0 both when no entry matches and when the match is already first, so in either case
    // the list is left as it is.
    if (i != 0) {
        var data = posParamsOrderDetail.removeAt(i)
        posParamsOrderDetail.add(0, data)
    }
}


/**
 * A top-level var that starts empty; any code in the module can read or replace it.
 */
var POS_SESSION = ""
