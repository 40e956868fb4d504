/*
 * Process-wide setup. onCreate stores the instance in a static field and starts ARouter. It then
 * creates the WebView provider before it is used, clears the load-user flag, initializes the
 * toast, fragment-router and screen-metrics helpers, and logs 16KB page support. Umeng analytics
 * are set up only when the stored agreement flag is true. initApplication reads the static
 * instance, so it works only after onCreate has run.
 */
package cn.meldator.onelion.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.ui.AppPrefs;
import app.ui.AppInfoUtils;
import app.ui.ScreenMetrics;

import chat.ToastHelper;

import cn.meldator.onelion.utils.MemoryPageSizeUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import router.FragmentRouter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApp extends Application {

    /**
     * Set in onCreate; getMyApp returns null before that.
     */
    private static MyApp mContext;

    public static Context getMyApp() {
        return mContext;
    }


    /**
     * 通过反射创建 WebView 的 provider 实例（尚未创建时），失败时忽略
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void hookWebView() {
        // Every step uses reflection, and any exception is swallowed, so on failure the provider
        // is left as it was.
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            // A provider that already exists is left alone; the method only fills an empty slot.
            if (sProviderInstance != null) {
                return;
            }

            Method getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            getProviderClassMethod.setAccessible(true);
            // getProviderClass is static, so the receiver passed to invoke is ignored.
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);
            Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
            chromiumMethodName.setAccessible(true);
            String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
            if (chromiumMethodNameStr == null) {
                // Falls back to the factory method name create when the field holds null.
                chromiumMethodNameStr = "create";
            }
            Method staticFactory = providerClass.getMethod(chromiumMethodNameStr, delegateClass);
            sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
            if (sProviderInstance != null) {
                // For a static field, set ignores its object argument, so the string passed here
                // does not change which field is written.
                field.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {
        }
    }



    public static void initApplication() {
        UMConfigure.setLogEnabled(false);//设置 log 开关

        // preInit runs before init, and both use the channel from AppInfoUtils.getChannel().
        UMConfigure.preInit(MyApp.mContext, "YOUR_UMENG_APPKEY", AppInfoUtils.getChannel());
        /**
         * 必须在用户同意隐私政策协议之后执行完整初始化，即 UMConfigure.init 调用（全局只需调用一次）
         */
        UMConfigure.init(MyApp.mContext, "YOUR_UMENG_APPKEY", AppInfoUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initApplication, FragmentRouter and ScreenMetrics are given this
        // static instance.
        mContext = this;

        ARouter.init(this);

        hookWebView();
        AppPrefs.setLoadUser(false);

        ToastHelper.INSTANCE.init(this);
        FragmentRouter.initRouter(MyApp.mContext);
        ScreenMetrics.init(MyApp.mContext);


        MemoryPageSizeUtil memoryPageSizeUtil = MemoryPageSizeUtil.INSTANCE;
        if (memoryPageSizeUtil.is16KPageSizeSupported()) {
            Log.d("MyApp", "16KB page size supported: " + memoryPageSizeUtil.getPageSizeInfo());
        }

        // Analytics are initialized here only when the agreement flag is already stored as
        // accepted.
        if (AppPrefs.getAppAgreement()) {
            initApplication();
        }
    }
}
