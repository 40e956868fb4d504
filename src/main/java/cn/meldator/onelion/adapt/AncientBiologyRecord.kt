/*
 * Plain value holder for one search row; htn and noc may be null.
 */
package cn.meldator.onelion.adapt

data class AncientBiologyRecord(
    val oid: String,
    val nam: String,
    val vid: String,
    val rnk: String,
    val htn: String?,
    val noc: Int?,
)
