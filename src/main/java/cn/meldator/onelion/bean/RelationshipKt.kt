/*
 * Turns loosely formatted text into Relationship lists and loads a bundled scholar list from
 * assets. getHistoryJsonString cuts the first bracketed array out of free text and patches a few
 * known format slips, and getHistoryJson passes that string to Gson. parseScholarData separately
 * reads one asset file with org.json and groups its records by dynasty key.
 */
@file:JvmName("RelationshipKt")

package cn.meldator.onelion.bean

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.ui.Logger

import org.json.JSONArray

/**
 * Never returns null despite the nullable type; malformed input yields an empty list, and the
 * debug log shows the exact string that was parsed.
 */
fun getHistoryJson(content: String): List<Relationship>? {
    val jsonString = getHistoryJsonString(content)
    val resultArray = arrayListOf<Relationship>()
    try {
        Logger.logDebug("=jsonString=", jsonString)
        val listType = object : TypeToken<List<Relationship>>() {}.type
        // Any failure while parsing or adding is swallowed, leaving the list empty.
        resultArray.addAll(Gson().fromJson(jsonString, listType))
    } catch (e: Exception) {
    }
    return resultArray
}

/**
 * Example: for text a [{"names":"Li"}] b the result is [{"name":"Li"}], because the text after the
 * first '[' up to and including the first ']' is kept, the key is renamed and '[' is put back.
 */
fun getHistoryJsonString(content: String): String {
    // 找到第一个 "[" 和第一个 "]" 的位置
    val startIndex = content.indexOf("[")
    val endIndex = content.indexOf("]")

    if (startIndex == -1 || endIndex == -1) {
        // 如果没有找到 "[" 或 "]"，返回原内容
        return content
    }

    // If ']' comes before '[', substring throws and the raw content is returned.
    try {
        // 截取从 "[" 之后到 "]"（含）的子字符串
        var jsonArrayString = content.substring(startIndex + 1, endIndex+ 1)
        // 将 "names" 替换为 "name"
        if (jsonArrayString.contains("\"names\"")) {
            jsonArrayString = jsonArrayString.replace("\"names\"", "\"name\"")
        }
        // Closes a string value left unterminated after a full-width full stop just before an
        // indented closing brace.
        if (jsonArrayString.contains("。\n    }")) {
            jsonArrayString = jsonArrayString.replace("。\n    }", "。\"\n    }")
        }
        // 缺少开头的 "[" 时补上
        if (!jsonArrayString.contains("[")) {
            jsonArrayString = "[$jsonArrayString"
        }
         return jsonArrayString
    } catch (e: Exception) {
        // 截取失败时返回原内容
        return content
    }
}

/**
 * Each array element is an object whose keys are dynasty names mapping to arrays of scholar
 * records; a dynasty key repeated in a later object replaces the earlier list.
 */
fun parseScholarData(context: Context): Map<String, List<NoScholar>> {
    // 读取本地 JSON 文件
    val jsonString = context.assets?.open("历代状元.json")
        ?.bufferedReader()
        .use { it?.readText() }

    val jsonArray = JSONArray(jsonString)
    val result = mutableMapOf<String, List<NoScholar>>()

    // 遍历 JSON 数组中的每个对象
    for (i in 0 until jsonArray.length()) {
        val jsonObject = jsonArray.getJSONObject(i)

        // 遍历每个朝代
        for (dynasty in jsonObject.keys()) {
            val scholars = mutableListOf<NoScholar>()
            Logger.logDebug("=parseScholarData==",jsonObject.get(dynasty).toString())
            // The value is re-parsed from its string form, so it must be JSON array text or
            // JSONException is thrown.
            val jsonArray =  JSONArray(jsonObject.get(dynasty).toString())
                for (j in 0 until jsonArray.length()) {
                    val scholarObject = jsonArray.getJSONObject(j)

                    // The two calendar fields are required and throw JSONException when absent,
                    // while optString lets the other fields fall back to empty strings.
                    val westernCalendar = scholarObject.getString("西历")
                    val chineseCalendar = scholarObject.getString("中历")
                    val name = scholarObject.optString("名字")
                    val birthYear = scholarObject.optString("生卒年")
                    val nationality = scholarObject.optString("籍贯")
                    val note = scholarObject.optString("备注")

                    val scholar = NoScholar(
                        westernCalendar, chineseCalendar, name,
                        birthYear, nationality, note
                    )
                    scholars.add(scholar)
                }

            // 将状元列表添加到结果映射中
            result[dynasty] = scholars
        }
    }

    return result
}
