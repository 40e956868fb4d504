package wechat

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

/** WeChat's auth request; its answer (SendAuth.Resp with a code) arrives at wxapi.WXEntryActivity. */
object WeChatHelper {

    fun sendAuthRequest(api: IWXAPI) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        api.sendReq(req)
    }
}
