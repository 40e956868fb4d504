/*
 * Serializable holder of a mutable CityBean list that starts empty.
 */
package cn.meldator.onelion.bean

import java.io.Serializable

class ProvinceListBean : Serializable {
    var province: ArrayList<CityBean> = ArrayList()
}
