/*
 * Named history tag with description text and an optional id.
 */
package cn.meldator.onelion.adapt

data class HistoryTag(
    val name: String,
    val description: String,
    val id: String? = null,
)
