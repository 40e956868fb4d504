/*
 * Display tag with a name, description text and an optional id.
 */
package cn.meldator.onelion.adapt

data class BiologyTag(
    val name: String,
    val description: String,
    val id: String? = null,
)
