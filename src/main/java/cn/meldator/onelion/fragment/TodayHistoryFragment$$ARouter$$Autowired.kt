package cn.meldator.onelion.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills TodayHistoryFragment's route argument; an absent argument keeps the field's default.
 */
class `TodayHistoryFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as TodayHistoryFragment
        val arguments = substitute.arguments ?: return
        substitute.msgSessionType = arguments.getInt("QuestionChatType", substitute.msgSessionType!!)
    }
}
