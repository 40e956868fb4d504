/*
 * Injector that copies the optional QuestionChatType and chart_load_type intent extras into
 * ChatMessageActivity's fields. When an extra is absent, the field keeps its current value.
 */
package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatMessageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject is called with any other target type.
        target as ChatMessageActivity
        // The !! throws if msgSessionType is null at this point; its non-null default normally
        // prevents that.
        target.msgSessionType = target.intent.getIntExtra(
            "QuestionChatType",
            target.msgSessionType!!
        )
        // The extras bundle is checked for null first, because getString with a fallback is called
        // on the bundle itself.
        target.anchorMsg =
            if (target.intent.extras == null) target.anchorMsg else target.intent.extras!!.getString(
                "chart_load_type",
                target.anchorMsg
            )
    }
}
