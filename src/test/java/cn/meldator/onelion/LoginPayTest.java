package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.ui.AppPrefs;
import cn.meldator.onelion.bean.UserBean;
import cn.meldator.onelion.ui.MainActivity;
import cn.meldator.onelion.wxapi.WXEntryActivity;
import cn.meldator.onelion.wxapi.WXPayEntryActivity;
import pay.OrderHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    /** The intent WeChat sends to an entry activity with its answer, made through the SDK itself. */
    private static Intent fromWeChat(BaseResp resp, Class<?> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // Under Robolectric, send only records the started activity, so the next line takes it
        // back as an intent rather than a running screen.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatPayResultStoresTheNewVipDate() throws Exception {
        StubServer.start();
        // This user has no vipDate and no id, so a nonzero vipDate below shows that the server's
        // reply has been stored.
        AppPrefs.setUserInfo("{\"username\":\"payer\",\"phone\":\"p1\"}");
        OrderHolder.price = "9900";
        // WeChat answers the payment with a PayResp sent to the entry activity
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, WXPayEntryActivity.class)).setup();

        StubServer.await(() -> AppPrefs.getUserInfo().getVipDate() != 0);
        UserBean user = AppPrefs.getUserInfo();
        // A positive id shows the stored user came from the server's reply, not from the one set
        // above.
        assertTrue("stored from the server's reply", user.getId() > 0);
        Calendar yearAhead = Calendar.getInstance();
        yearAhead.add(Calendar.YEAR, 1);
        // vipDate is in seconds; one Calendar year from now must match it within 60 s, so a reply
        // stamped 30 s before this line still passes.
        assertEquals(yearAhead.getTimeInMillis() / 1000, user.getVipDate(), 60);
    }

    @Test
    public void weChatAuthCodeEndsLoggedIn() throws Exception {
        StubServer.start();
        // WeChat answers the login with a SendAuth.Resp carrying a code, sent to the entry activity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, WXEntryActivity.class)).setup().get();

        StubServer.await(entry::isFinishing);
        assertTrue(AppPrefs.isWechatLoggedIn());
        assertTrue(AppPrefs.getUserInfo().getUsername(), AppPrefs.getUserInfo().getUsername().startsWith("o"));
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
