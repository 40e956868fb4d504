/*
 * Gson list type token used by showFilterItemDialog to parse BreakdownInfo entries.
 */
package cn.meldator.onelion.fragment

import cn.meldator.onelion.bean.BreakdownInfo

import com.google.gson.reflect.TypeToken

class FilterItemListType internal constructor() : TypeToken<List<BreakdownInfo>>() {
}
