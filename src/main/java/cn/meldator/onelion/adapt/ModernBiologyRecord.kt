/*
 * Immutable taxonomy entry: only key and scientificName are required, while every other rank, name
 * and status field may be null.
 */
package cn.meldator.onelion.adapt

data class ModernBiologyRecord(
    val key: Int,
    val nameKey: Int?,
    val kingdom: String?,
    val phylum: String?,
    val order: String?,
    val family: String?,
    val genus: String?,
    val species: String?,
    val scientificName: String,
    val canonicalName: String?,
    val rank: String?,
    val status: String?,
    val synonym: Boolean?
)
