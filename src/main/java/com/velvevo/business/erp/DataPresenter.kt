/*
 * Wraps the ERP backend's sales-analysis, commission, data-target and lookup endpoints behind one
 * presenter, so a screen calls a Kotlin method and gets a typed bean back instead of building a
 * request itself. Most methods fill a HashMap of parameters and hand it, with a full endpoint
 * address, to PUBLIC_NETWORK_MANAGER through post, postJson or get, together with an anonymous
 * NetworkCallback typed to the expected response. Each callback passes a non-null result to the
 * caller's lambda and drops a null result silently, so callers must not wait for their lambda to
 * fire. Most optional string filters go into the map only when non-empty, so the server sees the
 * key left out rather than an empty value. The presenter holds no fields, so every request is
 * independent and results arrive only through the callbacks.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.EntityCallback as NetworkCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.erp.aiqin.aiqin.activity.bean.PageBean

/**
 * Every request passes this presenter as the first argument to the network manager, and every
 * callback receives activity. Most callbacks take isShowDialog in both of their first two
 * positions, so one flag sets both. The lookup methods near the end pass a fixed true or false
 * instead and give activity by name.
 */
class DataPresenter : BasePresenter2() {

    /**
     * 小程序 -数据榜
     */
    fun getCurrentMonthData(isShowDialog: Boolean = true, soIds: ArrayList<String>, successCallback: (SaleCurrentMonthBean) -> Unit) {
        // The soIds list is put into the map as a list object rather than joined into a string,
        // and it goes through postJson. An empty list is still sent.
        val map = HashMap<String, Any>()
        map.put("soIds", soIds)
        // Only onSuccess is overridden here, so a failure gets NetworkCallback's own onFailure
        // alone and successCallback is never called.
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://erp-api.example/api/sale/analyze/home/detail/", map, object : NetworkCallback<SaleCurrentMonthBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: SaleCurrentMonthBean?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * 小程序 -数据圈 顶部
     */
    fun getMinAppCurrentMonthData(begDate: String, endDate: String, isShowDialog: Boolean = true, successCallback: (MinAppDataBean) -> Unit) {
        // begDate and endDate are sent as given, with no format or emptiness check, so both keys
        // are always present. This request uses post, unlike getCurrentMonthData and
        // getAnalyseData, which use postJson.
        val map = HashMap<String, Any>()
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/o2o/analysis/home/head/info", map, object : NetworkCallback<MinAppDataBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: MinAppDataBean?) {
                if (t != null) successCallback(t)
            }
        })
    }


    /**
     * 首页统计信息
     */
    fun getAnalyseData(isShowDialog: Boolean = true, successCallback: (MinAppDataBean) -> Unit) {
        // Sends null instead of a map, so there are no parameters. The response is parsed into the
        // same MinAppDataBean type as getMinAppCurrentMonthData.
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://erp-api.example/api/o2o/analysis/home/count/info", null, object : NetworkCallback<MinAppDataBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: MinAppDataBean?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web -首页
     */
    fun getDataAll(isShowDialog: Boolean = true, isBeData: Boolean = true, successCallback: (SaleCurrentMonthBean) -> Unit = {}) {
        // The map stays empty but is still passed, so the request carries an empty parameter set
        // rather than null.
        val map = HashMap<String, Any>()
        // isBeData picks the endpoint: true (the default) uses the path ending in /be, false uses
        // the plain path with a trailing slash, and both parse SaleCurrentMonthBean.
        // successCallback defaults to a no-op, so a bare getDataAll() only fires the request.
        val path = if (isBeData) "/analysis/dc/so/month/sale/be" else "/analysis/dc/so/month/sale/"
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://erp-api.example/api" + path, map, object : NetworkCallback<SaleCurrentMonthBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: SaleCurrentMonthBean?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web首页-月分时间各品牌占比
     */
    fun getSaleBrand(isShowDialog: Boolean = true, successCallback: (List<SaleBrandBean>) -> Unit) {
        // getSaleBrand and getSaleDept take no filters and send an empty map with post. They
        // differ only in endpoint and in the element type of the returned list.
        val map = HashMap<String, Any>()
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/dc/so/month/sale/brand/", map, object : NetworkCallback<List<SaleBrandBean>>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: List<SaleBrandBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web首页-月分时间各事业部占比
     */
    fun getSaleDept(isShowDialog: Boolean = true, successCallback: (List<SaleDeptBean>) -> Unit) {
        val map = HashMap<String, Any>()
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/dc/so/month/sale/dept/", map, object : NetworkCallback<List<SaleDeptBean>>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: List<SaleDeptBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web -查询日月销售（重点SO的日月销售）
     */
    fun getSaleDateAndMonth(isShowDialog: Boolean = true, url: String = "", begDate: String = "", endDate: String = "", deptIds: String = "", parentId: String = "", fsoPropertyId: String = "", districtId: String = "",
                            soCategoryId: String = "", salePerformanceId: String = "", successCallback: (List<SaleDateMonthBean>) -> Unit) {
        // url is appended straight to the API base, so it must start with a slash, and the default
        // empty url sends the request to the base address itself. begDate and endDate are always
        // sent, even when empty, while the six filters below are added only when non-empty. For
        // example, deptIds = "" with districtId = "12" sends just begDate, endDate and districtId.
        val map = HashMap<String, Any>()
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        if (deptIds.length > 0) {
            map.put("deptIds", deptIds)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (soCategoryId.length > 0) {
            map.put("soCategoryId", soCategoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api" + url, map, object : NetworkCallback<List<SaleDateMonthBean>>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: List<SaleDateMonthBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }


    /**
     * web-按SO查询销售数据
     */
    fun getSoSaleList(isShowDialog: Boolean = true, begDate: String = "", endDate: String = "", deptIds: String = "", parentId: String = "", fsoPropertyId: String = "", districtId: String = "", soCategoryId: String = "",
                      salePerformanceId: String = "", sortCondition: String = "", sortValue: String = "", pageIndex: Int = 1, pageSize: Int = 20, isBussiness: Boolean = false,
                      successCallback: (PageBean<BizdeptBean>) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // the whole list is always requested in one page, pageIndex and pageSize are not sent
        map.put("pageIndex", 1)
        map.put("pageSize", Int.MAX_VALUE)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        // Follows the same empty-skip rule as getSaleDateAndMonth, extended with sortCondition and
        // sortValue. The two sort keys are checked separately, so one can be sent without the
        // other.
        if (deptIds.length > 0) {
            map.put("deptIds", deptIds)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (soCategoryId.length > 0) {
            map.put("soCategoryId", soCategoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        if (sortCondition.length > 0) {
            map.put("sortCondition", sortCondition)
        }
        if (sortValue.length > 0) {
            map.put("sortValue", sortValue)
        }
        // isBussiness picks the /be list endpoint, and false (the default) uses the plain list
        // path. Both are read as a PageBean of BizdeptBean, the same type allBizdept returns.
        val path = if (isBussiness) "/analysis/dc/so/sale/list/be" else "/analysis/dc/so/sale/list/"
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api" + path, map,
                object : NetworkCallback<PageBean<BizdeptBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: PageBean<BizdeptBean>?) {
                        if (t != null) successCallback(t)
                    }

                    // super.onFailure runs first so NetworkCallback's own failure handling still
                    // happens, then the caller's failure lambda runs; that lambda defaults to a
                    // no-op. errorCode and errorMsg are not passed on to the caller, and the other
                    // onFailure overrides below follow the same order.
                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }

    /**
     * web-根据日期范围查询SO销售数据详情
     */
    fun getSoSaleDetailList(isShowDialog: Boolean = true, begDate: String = "", endDate: String = "", deptIds: String = "", parentId: String = "", fsoPropertyId: String = "", districtId: String = "", soCategoryId: String = "",
                            salePerformanceId: String = "", groupType: String = "", pageIndex: Int = 1, pageSize: Int = 20, isBussiness: Boolean = false,
                            successCallback: (List<SoSaleDetailBean>) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // Unlike getSoSaleList, the caller's pageIndex and pageSize are sent as given (defaults 1
        // and 20), so this list can be fetched page by page.
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        if (deptIds.length > 0) {
            map.put("deptIds", deptIds)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (soCategoryId.length > 0) {
            map.put("soCategoryId", soCategoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        // groupType is the only key added beyond the shared date and filter set, and it is left
        // out when empty.
        if (groupType.length > 0) {
            map.put("groupType", groupType)
        }
        // isBussiness picks the /be suffix exactly as in getSoSaleList, here for the detail
        // endpoint. The response is read as a plain List rather than a PageBean.
        val path = if (isBussiness) "/analysis/dc/so/sale/detail/be" else "/analysis/dc/so/sale/detail/"

        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api" + path, map,
                object : NetworkCallback<List<SoSaleDetailBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SoSaleDetailBean>?) {
                        if (t != null) successCallback(t)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }

    /**
     * web-热销SKU销售数据
     */
    fun getSoSaleHotList(isShowDialog: Boolean = true, begDate: String = "", endDate: String = "", pageIndex: Int = 1, pageSize: Int = 20,
                         successCallback: (List<SaleHotBean>) -> Unit, failure: () -> Unit = {}) {
        // Only paging and the date range are sent, and all four keys are always present. There are
        // no dept, district or category filters for this list.
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/dc/so/sale/hot/", map,
                object : NetworkCallback<List<SaleHotBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SaleHotBean>?) {
                        if (t != null) successCallback(t)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }

    /**
     * web-销售分析 目标/实际列表
     */
    fun getSaleSnalyzeList(isShowDialog: Boolean = true, soId: String = "", soGroupId: String = "", dateType: String = "", ratioTypes: String = "0,1,2",
                           parentId: String = "", fsoPropertyId: String = "", districtId: String = "", categoryId: String = "", salePerformanceId: String = "",
                           successCallback: (List<SaleReportBean>) -> Unit) {
        // Here the identifier and category keys go out under their own names, soId and categoryId.
        // getSnalyzeSaleList and getSaleSnalyzeDetail send the same arguments as deptIds and
        // soCategoryId, so filters copied between these methods must keep that mapping.
        val map = HashMap<String, Any>()
        if (soId.length > 0) {
            map.put("soId", soId)
        }
        if (soGroupId.length > 0) {
            map.put("soGroupId", soGroupId)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (categoryId.length > 0) {
            map.put("categoryId", categoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        // dateType is always sent, even as an empty string. ratioTypes defaults to the comma list
        // 0,1,2 and is passed as one string rather than split.
        map.put("dateType", dateType)
        map.put("ratioTypes", ratioTypes)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/sale/analyze/list/", map,
                object : NetworkCallback<List<SaleReportBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SaleReportBean>?) {
                        if (t != null) successCallback(t)
                    }
                })
    }

    /**
     * web-SO销售 目标/实际列表
     */
    fun getSnalyzeSaleList(isShowDialog: Boolean = true, soId: String = "", soGroupId: String = "", dateType: String = "", ratioTypes: String = "0,1,2",
                           parentId: String = "", fsoPropertyId: String = "", districtId: String = "", categoryId: String = "", salePerformanceId: String = "",
                           successCallback: (List<SaleReportBean>) -> Unit) {
        val map = HashMap<String, Any>()
        if (soId.length > 0) {
            // soId is sent under the key deptIds, not soId.
            map.put("deptIds", soId)
        }
        if (soGroupId.length > 0) {
            map.put("soGroupId", soGroupId)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (categoryId.length > 0) {
            // categoryId is sent under the key soCategoryId.
            map.put("soCategoryId", categoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        map.put("dateType", dateType)
        map.put("ratioTypes", ratioTypes)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/sale/list/", map,
                object : NetworkCallback<List<SaleReportBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SaleReportBean>?) {
                        if (t != null) successCallback(t)
                    }
                })
    }

    /**
     * web-SO销售 目标/实际详情
     */
    fun getSaleSnalyzeDetail(isShowDialog: Boolean = true, soId: String = "", soGroupId: String = "", dateType: String = "", valueType: String = "1",
                             sort: String = "", no: String = "", parentId: String = "", fsoPropertyId: String = "", districtId: String = "", categoryId: String = "",
                             salePerformanceId: String = "", successCallback: (SaleInfoBean) -> Unit) {
        // Uses the same renamed keys as getSnalyzeSaleList (soId as deptIds, categoryId as
        // soCategoryId) and adds sort and no, each only when non-empty.
        val map = HashMap<String, Any>()
        if (soId.length > 0) {
            map.put("deptIds", soId)
        }
        if (soGroupId.length > 0) {
            map.put("soGroupId", soGroupId)
        }
        if (sort.length > 0) {
            map.put("sort", sort)
        }
        if (no.length > 0) {
            map.put("no", no)
        }
        if (parentId.length > 0) {
            map.put("parentId", parentId)
        }
        if (fsoPropertyId.length > 0) {
            map.put("fsoPropertyId", fsoPropertyId)
        }
        if (districtId.length > 0) {
            map.put("districtId", districtId)
        }
        if (categoryId.length > 0) {
            map.put("soCategoryId", categoryId)
        }
        if (salePerformanceId.length > 0) {
            map.put("salePerformanceId", salePerformanceId)
        }
        map.put("dateType", dateType)
        // valueType is always sent, under the key paramsType, and defaults to "1". The result is a
        // single SaleInfoBean rather than a list.
        map.put("paramsType", valueType)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/sale/detail/", map, object : NetworkCallback<SaleInfoBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: SaleInfoBean?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web-报表数据
     */
    fun getStoreReport(isShowDialog: Boolean = true, soId: String = "", soGroupId: String = "", dateType: String = "", curveType: String = "1",
                       productCategoryType: String = "1", url: String = "", successCallback: (StoreReportBean) -> Unit) {
        // Only soId and soGroupId are optional. dateType, curveType and productCategoryType are
        // always sent, and the last two default to "1". As in getSaleDateAndMonth, url is appended
        // to the API base, so it decides which report endpoint answers.
        val map = HashMap<String, Any>()
        if (soId.length > 0) {
            map.put("soId", soId)
        }
        if (soGroupId.length > 0) {
            map.put("soGroupId", soGroupId)
        }
        map.put("dateType", dateType)
        map.put("curveType", curveType)
        map.put("productCategoryType", productCategoryType)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api" + url, map, object : NetworkCallback<StoreReportBean>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: StoreReportBean?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web-SO经销商性质（分页）
     */
    fun getProperty(pageIndex: Int = 1, isShowDialog: Boolean = true, successCallback: (PageBean<PropertyBean>) -> Unit = {}) {
        val map = HashMap<String, Any>()
        // pageIndex is sent as a string (2 becomes "2"), while pageSize is fixed at the Int 20.
        // Callers therefore page through the property list 20 at a time and cannot change the
        // size.
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", 20)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/property/", map, object : NetworkCallback<PageBean<PropertyBean>>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: PageBean<PropertyBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web-经销商性质
     */
    fun getPropertyData(successCallback: (List<PropertyBean>) -> Unit) {
        // Calls the same endpoint as getProperty but asks for page 1 with Int.MAX_VALUE as the
        // page size, so every property comes back in one response, typed as List<PropertyBean>.
        val map = HashMap<String, Any>()
        map.put("pageIndex", 1)
        map.put("pageSize", Int.MAX_VALUE)
        // The callback is built with a fixed true and with activity passed by name. isShowDialog
        // is not a parameter of this method, so the caller cannot change that flag.
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/property/", map, object : NetworkCallback<List<PropertyBean>>(true, activity = activity) {
            override fun onSuccess(t: List<PropertyBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /***
     * web-大区数据
     */
    fun getDistrictData(successCallback: (List<DistrictBean>) -> Unit) {
        // getDistrictData, getCategoryData and getPerformanceData take no filters and send null
        // instead of a map. Each hands the whole list it gets to successCallback in one call and
        // has no failure lambda.
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/district/", null, object : NetworkCallback<List<DistrictBean>>(true, activity = activity) {
            override fun onSuccess(t: List<DistrictBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /***
     * web-品类数据
     */
    fun getCategoryData(successCallback: (List<CategoryBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/category/list/", null, object : NetworkCallback<List<CategoryBean>>(true, activity = activity) {
            override fun onSuccess(t: List<CategoryBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /***
     * web-达成程度数据
     */
    fun getPerformanceData(successCallback: (List<PerformanceBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/so/sale/performance/", null, object : NetworkCallback<List<PerformanceBean>>(true, activity = activity) {
            override fun onSuccess(t: List<PerformanceBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web-父类SKU
     */
    fun proCategory(parentId: String = "", successCallback: (List<ProCategoryBean>, String) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // parentId is always sent, even when empty, and is handed back to successCallback along
        // with the list. A caller that fires several proCategory requests at once can then tell
        // which parent each answer belongs to.
        map.put("parentId", parentId)
        // The callback's first flag is false here, while getPropertyData and the three filterless
        // lookups above pass true.
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/parent/mo/", map, object : NetworkCallback<List<ProCategoryBean>>(false, activity = activity) {
            override fun onSuccess(t: List<ProCategoryBean>?) {
                if (t != null) successCallback(t, parentId)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                super.onFailure(errorCode, errorMsg)
                failure()
            }
        })
    }

    /**
     * web-获取业务大部列表
     */
    fun allBizdept1(isShowDialog: Boolean = true, pageIndex: Int = 1, searchCondition: String = "", condition: String = "", pageSize: Int = 20,
                    successCallback: (PageBean<BizdeptBean>) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        // condition is sent only when both searchCondition and condition are non-empty.
        // searchCondition itself is never sent and only acts as a switch, so searchCondition = "x"
        // with condition = "" sends no condition key.
        if (searchCondition.length > 0 && condition.length > 0) {
            map.put("condition", condition)
        }
        // Uses get instead of post, unlike most requests in this class.
        PUBLIC_NETWORK_MANAGER.get(this, "https://erp-api.example/api/auth/bizdepts/", map,
                object : NetworkCallback<PageBean<BizdeptBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: PageBean<BizdeptBean>?) {
                        if (t != null) successCallback(t)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }


    /**
     * 获取SO业务大部列表
     */
    fun allBizdept(isShowDialog: Boolean = true, pageIndex: Int = 0, searchCondition: String = "", condition: String = "", pageSize: Int = 20, useStatus: String = "-1",
                   successCallback: (PageBean<BizdeptBean>) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // pageIndex defaults to 0 here, while allBizdept1 defaults to 1. A caller that switches
        // between the two and relies on the defaults starts from different index values.
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        if (searchCondition.length > 0 && condition.length > 0) {
            map.put("condition", condition)
        }

        // useStatus defaults to "-1" and is sent unless the caller passes an empty string, which
        // is the only way to leave the key out.
        if (useStatus.length > 0) {
            map.put("useStatus", useStatus)
        }

        PUBLIC_NETWORK_MANAGER.get(this, "https://erp-api.example/api/auth/bizdepts/", map, object : NetworkCallback<PageBean<BizdeptBean>>(isShowDialog, isShowDialog, activity) {
            override fun onSuccess(t: PageBean<BizdeptBean>?) {
                if (t != null) successCallback(t)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                super.onFailure(errorCode, errorMsg)
                failure()
            }
        })
    }

    /**
     * web-获取数据目标单列表
     */
    fun getTargetDataList(isShowDialog: Boolean, soId: String = "", taskId: String = "", url: String = "", periodId: String = "", successCallback: (List<DataTargetBean>) -> Unit) {
        // isShowDialog has no default here, so every caller must pass it. soId, taskId and
        // periodId are each left out when empty, and url is appended to the API base, so it
        // chooses the endpoint and must begin with a slash.
        val map = HashMap<String, Any>()
        if (soId.length > 0) {
            map.put("soId", soId)
        }
        if (taskId.length > 0) {
            map.put("taskId", taskId)
        }
        if (periodId.length > 0) {
            map.put("periodId", periodId)
        }
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api" + url, map,
                object : NetworkCallback<List<DataTargetBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<DataTargetBean>?) {
                        if (t != null) successCallback(t)
                    }
                })
    }

    /**
     * web-填报日期、填报年份、填报时期
     */
    fun loadFilterData(successCallback: (List<DataTargetFilterBean>) -> Unit) {
        // Sends no body, and the callback's first flag is false. There is no failure lambda, so an
        // error reaches only NetworkCallback's own handling and successCallback stays uncalled.
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/datatarget/datatargettask/list", null, object : NetworkCallback<List<DataTargetFilterBean>>(false, activity = activity) {
            override fun onSuccess(t: List<DataTargetFilterBean>?) {
                if (t != null) successCallback(t)
            }
        })
    }

    /**
     * web-根据日期范围查询销售状态列表
     */
    fun getDataStateList(isShowDialog: Boolean = true, begDate: String = "", endDate: String = "", pageIndex: Int = 1, pageSize: Int = 20,
                         successCallback: (List<DataStateBean>) -> Unit, failure: () -> Unit = {}) {
        // Sends the same four always-present keys as getSoSaleHotList and reads the result as a
        // List of DataStateBean. Failures run super.onFailure and then the failure lambda.
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/analysis/dc/so/sale/hot/", map,
                object : NetworkCallback<List<DataStateBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<DataStateBean>?) {
                        if (t != null) successCallback(t)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }

    /**
     * web-销售员提成列表
     */
    fun getSalerCommissionList(isShowDialog: Boolean = true, begDate: String = "", endDate: String = "",
                               successCallback: (List<SalerCommissionBean>) -> Unit, failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // Only the date range is sent, with both keys always present. Failures run super.onFailure
        // first and then the caller's failure lambda, as in getSoSaleList.
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/commission/analyze/saleemp/commission/list", map,
                object : NetworkCallback<List<SalerCommissionBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SalerCommissionBean>?) {
                        if (t != null) successCallback(t)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        super.onFailure(errorCode, errorMsg)
                        failure()
                    }
                })
    }

    /**
     * web-销售员提成详情
     */
    fun getSalerCommissionDetail(isShowDialog: Boolean = true, soId: String = "", bizFormId: String = "",
                                 successCallback: (List<SalerCommissionBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // soId and bizFormId are always sent, even when empty, unlike most filters in this class.
        // There is no failure lambda, so a failed request leaves the caller's callback uncalled.
        map.put("soId", soId)
        map.put("bizFormId", bizFormId)
        PUBLIC_NETWORK_MANAGER.post(this, "https://erp-api.example/api/commission/analyze/saleemp/commission/detail", map,
                object : NetworkCallback<List<SalerCommissionBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(t: List<SalerCommissionBean>?) {
                        if (t != null) successCallback(t)
                    }
                })
    }
}
