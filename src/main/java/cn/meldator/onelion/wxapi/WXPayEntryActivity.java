/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the intent to IWXAPI, which calls
 * onResp. Every response shows a toast and closes the activity. A successful payment first runs
 * uploadVipOrder, which turns the pending OrderHolder.price into a VIP expiry time and posts it to
 * the server with the user's details. It then stores the user returned by the server or, failing
 * that, the locally updated one.
 */
package cn.meldator.onelion.wxapi;

import pay.OrderHolder;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.meldator.onelion.bean.UserBean;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.chat.CallListener;
import app.chat.ChatApi;

import app.ui.AppPrefs;
import app.ui.Logger;

import java.util.Calendar;

import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Chooses the plan by checking the price for substrings in order: "99" gives one year and
     * learnType 1, "19" gives one month and 2, and anything else gives one week and 3. A price of
     * "199" therefore matches the yearly branch.
     */
    private void uploadVipOrder() {
        long date = 0, learnType;
        Calendar calendar = Calendar.getInstance();

        if (OrderHolder.price.contains("99")) {
            calendar.add(Calendar.YEAR, 1);
            learnType = 1;
        } else if (OrderHolder.price.contains("19")) {
            calendar.add(Calendar.MONTH, 1);
            learnType = 2;
        } else {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            learnType = 3;
        }

        // Expiry is stored in Unix seconds, counted from the current time plus the plan length.
        date = calendar.getTimeInMillis() / 1000;

        UserBean userBean = AppPrefs.getUserInfo();
        //构建参数
        String params = "{"
                + "\"username\":" + JSONObject.quote(userBean.getUsername()) + ","
                + "\"phone\":" + JSONObject.quote(userBean.getPhone()) + ","
                + "\"price\":\"" + OrderHolder.price + "\","
                + "\"vipDate\":\"" + date + "\","
                + "\"learnType\":\"" + learnType + "\""
                + "}";

        // The price is cleared once read, so a later call without a new order falls to the
        // one-week branch.
        OrderHolder.price = "";
        userBean.setVipDate(date);

        ChatApi.postRequest("payVip", params, false, new CallListener() {
            @Override
            public void requestCall(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getString throws if "user" is absent, which lands in the catch and stores
                    // the local copy; an empty value leaves the stored info unchanged.
                    String userStr = jsonObject.getString("user");
                    if (!userStr.isEmpty()) {
                        AppPrefs.setUserInfo(userStr);
                    }
                } catch (Exception e) {
                    Logger.logDebug("login", e.toString());
                    //失败去更新本地的用户信息
                    AppPrefs.setUserInfo(new Gson().toJson(userBean));
                }
            }

            @Override
            public void failCall(int code, String msg) {
                AppPrefs.setUserInfo(new Gson().toJson(userBean));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.logDebug("=WXPayEntryActivity==", baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {

        Logger.logDebug("=WXPayEntryActivity==", resp.errCode + "");

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort("支付成功");
            uploadVipOrder();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("取消支付");
        } else {
            ToastUtils.showShort("支付失败");
        }
        finish();
    }
}
