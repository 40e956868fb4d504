package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.chat.WeChatLoginManager;
import app.ui.AppPrefs;
import auth.GoogleAuthHelper;
import cn.meldator.onelion.bean.UserBean;
import cn.meldator.onelion.wxapi.WXPayEntryActivity;
import pay.GooglePayCallback;
import pay.GooglePayHelper;
import pay.OrderHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    private final List<String> results = new ArrayList<>();

    @Test
    public void weChatPayResultStoresTheNewVipDate() throws Exception {
        StubServer.start();
        AppPrefs.setUserInfo("{\"username\":\"payer\",\"phone\":\"p1\"}");
        OrderHolder.price = "9900";
        // WeChat answers the payment with a PayResp sent to the entry activity
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();

        StubServer.await(() -> AppPrefs.getUserInfo().getVipDate() != 0);
        UserBean user = AppPrefs.getUserInfo();
        assertTrue("stored from the server's reply", user.getId() > 0);
        Calendar yearAhead = Calendar.getInstance();
        yearAhead.add(Calendar.YEAR, 1);
        assertEquals(yearAhead.getTimeInMillis() / 1000, user.getVipDate(), 60);
    }

    @Test
    public void weChatAuthCodeEndsLoggedIn() throws Exception {
        StubServer.start();
        WeChatLoginManager.instance.loginWithCode("auth-code-1", new WeChatLoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(String error) {
                results.add(error);
            }
        });
        StubServer.await(() -> !results.isEmpty());
        assertEquals("ok", results.get(0));
        assertTrue(AppPrefs.getUserInfo().getUsername(), AppPrefs.getUserInfo().getUsername().startsWith("o"));
    }

    @Test
    public void googleSignInIsAskedWithRequestCode9001() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleAuthHelper helper = GoogleAuthHelper.Companion.getInstance();
        helper.initialize();
        helper.signIn(activity, new GoogleAuthHelper.Callback() {
            @Override
            public void onGoogleAuthSuccess(String email, String displayName) {
            }

            @Override
            public void onGoogleAuthFailure(String errorMessage) {
            }

            @Override
            public void onGoogleAuthCancel() {
            }
        });
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, asked.requestCode);
        assertTrue(asked.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
    }

    @Test
    public void playPurchaseWithoutAStoreEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePayHelper.Companion.getInstance().startPurchase(activity, "order-1", "vip_year", new GooglePayCallback() {
            @Override
            public void onGooglePaySuccess() {
                results.add("paid");
            }

            @Override
            public void onGooglePayCancel() {
                results.add("cancel");
            }

            @Override
            public void onGooglePayFailure(String str) {
                results.add("failed");
            }
        });
        StubServer.await(() -> !results.isEmpty());
        assertEquals("failed", results.get(0));
    }
}
