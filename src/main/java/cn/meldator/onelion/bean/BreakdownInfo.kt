/*
 * Tree node whose children list holds nodes of the same type, shown expanded by default, with
 * levelType -1 when unset.
 */
package cn.meldator.onelion.bean

data class BreakdownInfo(
    var count: Int,
    var noc: Int,
    var displayName: String, //显示名称
    var nam: String,  //名称
    var _resolved: Occurrence,
    var isExpanded: Boolean = true, //是否展开
    var oid: String,
    var baseId: Int,
    var levelType: Int = -1, //层级类型
    var children: List<BreakdownInfo> = mutableListOf()
)
