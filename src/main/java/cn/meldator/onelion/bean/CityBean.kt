/*
 * Serializable region tree: a code-and-name entry holds a list of cities, and each city holds a
 * list of areas.
 */
package cn.meldator.onelion.bean

import java.io.Serializable

class CityBean : Serializable {
  var  code: String = ""
    var name: String = ""
    var cityList = ArrayList<CityListDTO>()

    class AreaListDTO : Serializable {
        var code: String = ""
        var name: String = ""

    }

    class CityListDTO : Serializable {
        var code: String = ""
        var name: String = ""
        var areaList = ArrayList<AreaListDTO>()
    }

}
