package cn.meldator.onelion.bean

/**
 * 历史名人 事件
 */
data class HistoryEvent (
    val name: String = "",    //事件名称
    val relationships: String = "",
    val description: String = ""   //事件描述
)
