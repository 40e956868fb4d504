/*
 * Holds one occurrence record as a single value: numeric keys for each taxonomic rank, the
 * matching names, coordinates with their uncertainty, event and interpretation dates, source
 * identifiers and rights text. Every property is read-only except media, which can be set or
 * cleared after the record is built.
 */
package cn.meldator.onelion.bean

/**
 * Every property except media has a non-null type, so Kotlin callers must pass a value for each
 * one. Equality, hashCode and copy cover all constructor properties, media included, so
 * reassigning media changes the hash of a record already stored in a hash set or map.
 */
data class Occurrence(
        val key: Long,
        val publishingCountry: String,
        val basisOfRecord: String,
        val occurrenceStatus: String,
        val taxonKey: Long,

        val kingdomKey: Long,
        val phylumKey: Long,
        val classKey: Long,
        val orderKey: Long,
        val familyKey: Long,
        val genusKey: Long,
        val speciesKey: Long,
        val acceptedTaxonKey: Long,

        val scientificName: String,
        val acceptedScientificName: String,
        val kingdom: String,
        val phylum: String,
        val order: String,
        val family: String,
        val genus: String,
        val species: String,
        val genericName: String,
        val specificEpithet: String,
        val taxonRank: String,
        val taxonomicStatus: String,
        val iucnRedListCategory: String,

        val decimalLatitude: Double,
        val decimalLongitude: Double,
        val coordinateUncertaintyInMeters: Int,
        val stateProvince: String,


        val eventDate: String,
        val lastInterpreted: String,
        val references: String,
        var media: List<Multimedia>?,

        val recordedBy: String,
        val identifiedBy: String,
        val geodeticDatum: String,
        val classType: String,

        val countryCode: String,
        val gbifRegion: String,
        val country: String,
        val rightsHolder: String,
        val informationWithheld: String,
        val verbatimEventDate: String,
        val verbatimLocality: String,

        val collectionCode: String,
        val gbifID: String,
        val occurrenceID: String,
        val taxonID: String,
        val catalogNumber: String,
        val institutionCode: String,
        val eventTime: String,
        val identificationID: String,

        val `class`: String,
        val content: String
) {
    /** The "class" rank under a name Kotlin callers can spell. */
    val className: String get() = `class`
}
