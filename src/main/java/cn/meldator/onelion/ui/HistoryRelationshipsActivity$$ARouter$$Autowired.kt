/*
 * Copies four string extras of the opening intent into HistoryRelationshipsActivity's fields. Each
 * read passes the field's current value as the fallback, and the historyName field is read from
 * the chart_load_title key.
 */
package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills HistoryRelationshipsActivity's route extras; an absent extra keeps the field's default.
 */
class `HistoryRelationshipsActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        // Throws ClassCastException when given any other target.
        val substitute = target as HistoryRelationshipsActivity
        val extras = substitute.intent.extras ?: return
        substitute.questionText = extras.getString("questionText", substitute.questionText)
        substitute.historyName = extras.getString("chart_load_title", substitute.historyName)
        substitute.historyVer = extras.getString("HistoryVer", substitute.historyVer)
        substitute.historyYear = extras.getString("HistoryYear", substitute.historyYear)
    }
}
