/*
 * Mutable user account state, including login token, price and a VIP date held as a Long.
 */
package cn.meldator.onelion.bean

class UserBean {
    var id = 0
    var username = ""
    var token = ""
    var phone = ""
    var pass = ""
    var price = 0.0 //价格
    var vipDate = 0L
    var isUpdata = false //是否需要更新
}
