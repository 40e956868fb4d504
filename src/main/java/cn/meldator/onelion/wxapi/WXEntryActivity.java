/*
 * Receives WeChat SDK callbacks for the login flow: onCreate builds an IWXAPI and hands it the
 * launching intent, and the SDK then calls back onReq or onResp on this activity. A successful
 * SendAuth response yields an auth code, which is saved in AppPrefs and passed to
 * WeChatLoginManager along with a WXLoginCallback that later closes the activity. Every other
 * request or response closes the activity at once.
 */
package cn.meldator.onelion.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.chat.WeChatLoginManager;

import app.ui.AppPrefs;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 第一步：实例化一个IWXAPI
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 微信的openAPPID
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) (baseResp);
            // errCode 0 is the SDK's success code; other codes, such as a user cancel, fall
            // through to finish().
            if (resp.errCode == 0) {
                String code = resp.code;
                AppPrefs.setWechatCode(code);
                Toast.makeText(this, "正在登录...", Toast.LENGTH_SHORT).show();
                WeChatLoginManager.instance.loginWithCode(code,new WXLoginCallback(WXEntryActivity.this));
                return; // the callback finishes this activity
            }
        }

        finish();
    }
}
