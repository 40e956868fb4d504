package cn.meldator.onelion.bean

/**
 * 历史问答所需问题词条
 */
data class HistoryInputBean(
    var title: String = "",
    /** inputText 字段用于存储用户输入的文本内容 */
    var inputText: String = "",
    var webText: String? = "",
    /** type 字段用于存储记录的类型 */
    var type: Int = 0,
    /** questionChatTitle 字段用于存储问题标题 */
    var questionChatTitle: String = ""
)
