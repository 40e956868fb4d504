package cn.meldator.onelion.fragment

import cn.meldator.onelion.bean.BreakdownInfo
import com.google.gson.reflect.TypeToken

// Gson type token for a list of BreakdownInfo
internal class SetFilterDateListType : TypeToken<List<BreakdownInfo>>()
