package pay

import cn.meldator.onelion.ui.MyApp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The WeChat Pay order in progress. price (in cents) is read back by wxapi.WXPayEntryActivity to
 * pick the plan. No order or prepay id source exists, so partnerId, prepayId and sign stay unset.
 */
object OrderHolder {

    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    @JvmField
    var price = ""

    fun pay(total: String, description: String) {
        price = total
        val api = WXAPIFactory.createWXAPI(MyApp.getMyApp(), APP_ID, false)
        api.registerApp(APP_ID)
        val req = PayReq()
        req.appId = APP_ID
        req.packageValue = "Sign=WXPay"
        req.nonceStr = java.util.UUID.randomUUID().toString().replace("-", "")
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        req.extData = description
        api.sendReq(req)
    }
}
