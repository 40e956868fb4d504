/*
 * Copies launch extras from the intent into the four @Autowired fields of a WebViewActivity when
 * ARouter injects it. Each field keeps its current value if the intent has no extras or lacks that
 * key.
 */
package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 目标类自动注入代码
 */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as cn.meldator.onelion.ui.WebViewActivity

        // The null check guards the extras bundle, and getString(key, default) falls back to the
        // field's own value. For example, an intent without Web_loadUrl leaves mLoadUrl as "".
        substitute.mLoadUrl = if (substitute.intent.extras == null) substitute.mLoadUrl else substitute.intent.extras!!.getString("Web_loadUrl", substitute.mLoadUrl)
        substitute.mTitle = if (substitute.intent.extras == null) substitute.mTitle else substitute.intent.extras!!.getString("chart_load_title", substitute.mTitle)
        // getIntExtra already returns the default when there are no extras, so this line needs no
        // null check. msgSessionType stays -1 unless QuestionChatType is passed.
        substitute.msgSessionType = substitute.intent.getIntExtra("QuestionChatType", substitute.msgSessionType)
        substitute.nowPage = if (substitute.intent.extras == null) substitute.nowPage else substitute.intent.extras!!.getString("NowPage", substitute.nowPage)

    }
}
