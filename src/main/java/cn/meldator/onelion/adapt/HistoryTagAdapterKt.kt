/*
 * Builds the fixed set of history tags, pairing each id with localized name and description
 * strings found by resource name rather than by compiled id.
 */
@file:JvmName("HistoryTagAdapterKt")

package cn.meldator.onelion.adapt

import android.content.Context

// 固定的历史标签ID列表
private val historyTagIds = listOf(
    "calendar",
    "costume",
    "architecture",
    "culture",
    "transportation",
    "entertainment",
    "cuisine",
    "institution"
)

/**
 * The list position picks the strings, so index 2 reads history_tag_2_name for "architecture";
 * reordering historyTagIds re-pairs them, and a missing resource (getIdentifier returns 0) yields
 * an empty string.
 */
fun getHistoryTags(context: Context):List<HistoryTag>{
    // 根据ID列表动态生成HistoryTag
    return historyTagIds.mapIndexed { index, id ->
        HistoryTag(
            name = context.resources.getIdentifier(
                "history_tag_${index}_name", 
                "string", 
                context.packageName
            ).let { if (it != 0) context.getString(it) else "" },
            description = context.resources.getIdentifier(
                "history_tag_${index}_desc", 
                "string", 
                context.packageName
            ).let { if (it != 0) context.getString(it) else "" },
            id = id
        )
    }
}
