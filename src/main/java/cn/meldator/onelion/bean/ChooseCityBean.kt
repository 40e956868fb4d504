/*
 * Serializable names and codes for a chosen province, city and area, all starting as empty
 * strings.
 */
package cn.meldator.onelion.bean

import java.io.Serializable

/***
 * 选择地址返回的数据
 */
class ChooseCityBean : Serializable {
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var provinceCode: String = ""
    var cityCode: String = ""
    var areaCode: String = ""
    var birthCode: String = ""
}
