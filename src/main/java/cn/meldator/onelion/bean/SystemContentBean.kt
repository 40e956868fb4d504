/*
 * Serializable content record holding an id and an ordered list of typed segments, each with
 * highlight text, a URL and a color.
 */
package cn.meldator.onelion.bean

import java.io.Serializable
import java.util.ArrayList

class SystemContentBean : Serializable {
    var id: String = ""
    var data: ArrayList<SystemContentClassBean> = ArrayList()

    class SystemContentClassBean : Serializable {
        var type = ""
        var highlight = ""
        var url = ""
        var color = ""
    }
}
