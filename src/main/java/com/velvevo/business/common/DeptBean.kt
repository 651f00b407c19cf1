package com.velvevo.business.common

/**
 * @description 部门实体类
 */
data class DeptBean(
        var code: String = "", // 部门代码
        var name: String = "", // 部门名称
        var deptType: String? = "", // 部门类型
        var id: String = "", // 部门 ID
        var isSelect: Boolean = false
)
