package app.chat

import app.ui.AppPrefs
import org.json.JSONObject

/**
 * Turns a WeChat auth code into a logged-in user: the code is exchanged for a token
 * (fetchWxToken), then the server login is made with the token's openid as the username.
 * Callbacks arrive on the main thread.
 */
object WeChatLoginManager {

    @JvmField
    val instance = this

    interface LoginCallback {
        fun onSuccess()
        fun onFailure(error: String)
    }

    fun loginWithCode(code: String, cb: LoginCallback) {
        ChatApi.fetchWxToken(code, object : CallListener {
            override fun requestCall(data: String) {
                // WeChat answers errors with HTTP 200 and an errcode.
                val token = runCatching { JSONObject(data) }.getOrNull()
                val openid = token?.optString("openid").orEmpty()
                if (token == null || token.has("errcode") || openid.isEmpty()) {
                    cb.onFailure(token?.optString("errmsg") ?: data)
                    return
                }
                val phone = AppPrefs.getUserInfo().phone.ifEmpty { ChatApi.generateGuestName() }
                ChatApi.login(openid, phone, object : CallListener {
                    override fun requestCall(data: String) = cb.onSuccess()
                    override fun failCall(code: Int, data: String) = cb.onFailure("login $code")
                })
            }

            override fun failCall(code: Int, data: String) = cb.onFailure("token $code $data")
        })
    }
}
