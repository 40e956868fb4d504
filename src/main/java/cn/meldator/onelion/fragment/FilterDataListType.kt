/*
 * Gson type token for parsing setFilterData's JSON arrays into BreakdownInfo lists.
 */
package cn.meldator.onelion.fragment

import cn.meldator.onelion.bean.BreakdownInfo

import com.google.gson.reflect.TypeToken

class FilterDataListType internal constructor() : TypeToken<List<BreakdownInfo>>() {
}
