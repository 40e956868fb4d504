/*
 * Plain holder of a point of interest's text fields, each defaulting to an empty string.
 */
package cn.meldator.onelion.bean

class EntityPoi {
    var address: String = ""

    var name: String = ""

    var pname: String = ""

    var cityname: String = ""

    var lonlat: String = ""

    var location: String = ""

    var poiType: String = ""

    var typecode: String = ""
}
