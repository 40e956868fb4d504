/*
 * Reads the optional "chart_load_type" int extra from the launching Intent into
 * SearchMapActivity.searchType, and keeps the field's current value when the extra is absent.
 */
package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchMapActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast requires inject to be called with a SearchMapActivity; any other target throws
        // ClassCastException.
        val substitute = target as SearchMapActivity
        substitute.searchType =
            substitute.getIntent()
                .getIntExtra("chart_load_type", substitute.searchType

                )
    }
}
