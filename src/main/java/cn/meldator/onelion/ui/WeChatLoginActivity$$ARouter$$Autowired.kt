package cn.meldator.onelion.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills WeChatLoginActivity's route extra; an absent extra keeps the field's default.
 */
class `WeChatLoginActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as WeChatLoginActivity
        substitute.isOnlyWechat = substitute.intent.getBooleanExtra("isOnlyWechat", substitute.isOnlyWechat)
    }
}
