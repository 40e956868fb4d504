package cn.meldator.onelion.bean

/**
 * 历史搜索的到的名人
 */
data class HistorySearchResult (
    val name: String = "",      //名人名称
    val description: String = "",   //名人描述
    val category: String = ""     //历史名人所属分类
)
