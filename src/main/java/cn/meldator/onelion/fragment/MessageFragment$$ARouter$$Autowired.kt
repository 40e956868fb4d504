package cn.meldator.onelion.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills MessageFragment's route arguments; an absent argument keeps the field's default.
 */
class `MessageFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as MessageFragment
        val arguments = substitute.arguments ?: return
        substitute.anchorMsg = arguments.getString("chart_load_type", substitute.anchorMsg)
        substitute.msgSessionType = arguments.getInt("QuestionChatType", substitute.msgSessionType!!)
    }
}
