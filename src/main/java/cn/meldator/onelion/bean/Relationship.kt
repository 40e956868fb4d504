/*
 * Relationship record filled by Gson; description and main are nullable so JSON nulls fit.
 */
package cn.meldator.onelion.bean

data class Relationship(
    var name: String = "",
    var relationships: String = "",
    var description: String? = "",
    var main: String? = ""
)
