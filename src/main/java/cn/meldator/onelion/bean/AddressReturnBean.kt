/*
 * Serializable result of an address pick, bundling the chosen city, longitude and latitude strings
 * with hemisphere flags, and typed text; every field starts non-null.
 */
package cn.meldator.onelion.bean

import java.io.Serializable

// 地址哪里返回的数据
class AddressReturnBean : Serializable {
    var isAddress: Boolean = true

    // 城市地址
    var cityBean: ChooseCityBean = ChooseCityBean()

    // 是否是西经
    var isWestLongitude: Boolean = true

    // 经度
    var longitude: String = ""
    var longitudePoint: String = ""

    // 是否是南纬
    var isSouthLatitude: Boolean = true
    var latitude: String = ""
    var latitudePoint: String = ""

    // 输入的地址
    var inputAddress: String = ""
}
