/*
 * Immutable data class wrapping one identifier string, compared by value.
 */
package cn.meldator.onelion.bean

data class Multimedia(
    val identifier: String
)
