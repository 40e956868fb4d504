/*
 * Fills the four `@Autowired` fields of HistoryToolActivity from its launching intent, using the
 * ARouter library's injector interface. `inject` casts the target, fetches the router's
 * serialization service, then reads each field's extra by the key named in its annotation. When a
 * key is absent, the field keeps its current value.
 */
package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HistoryToolActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HistoryToolActivity
        // `getIntExtra` returns `historyType` itself when "QuestionType" is missing, so the
        // field's default of 0 stays.
        substitute.historyType = substitute.intent.getIntExtra(
            "QuestionType",
            substitute.historyType
        )
        // The null check covers an intent with no extras bundle. `Bundle.getString(key, default)`
        // returns the default when the key is absent or maps to null, so the `!!` holds as long as
        // the fallback field is non-null.
        substitute.historyVer = (if (substitute.intent.extras == null) substitute.historyVer else substitute.intent.extras!!.getString(
            "HistoryVer",
            substitute.historyVer
        ))!!
        substitute.questionText = (if (substitute.intent.extras == null) substitute.questionText else substitute.intent.extras!!.getString(
            "questionText",
            substitute.questionText
        ))!!
        substitute.historyName = (if (substitute.intent.extras == null) substitute.historyName else substitute.intent.extras!!.getString(
            "chart_load_title",
            substitute.historyName
        ))!!
    }
}
