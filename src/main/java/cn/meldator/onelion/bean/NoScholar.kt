package cn.meldator.onelion.bean

/**
 * 无名氏
 */
data class NoScholar (
    /** 西历 */
    var 西历: String = "",
    /** 中历 */
    var 中历: String = "",
    /** 名字 */
    var 名字: String? = "",
    /** 生卒年 */
    var 生卒年: String? = "",
    /** 籍贯 */
    var 籍贯: String? = "",
    /** 备注 */
    var 备注: String? = ""
)
