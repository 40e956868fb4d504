/*
 * Reads app-wide facts from the application object that MyApp.getMyApp() returns and from
 * AndroidUtilCode's ActivityUtils and AppUtils. Each method is a static call that keeps no state,
 * so the methods can be called in any order. Missing data gives a fallback instead of an
 * exception: an empty channel, a null activity, or version 0.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.meldator.onelion.ui.MyApp;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide facts: the release channel (the manifest's UMENG_CHANNEL meta-data), locale, names,
 * versions and the top activity.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * Gives "" when the package lookup fails, when the manifest has no meta-data, or when
     * UMENG_CHANNEL is missing. Bundle.getString also gives null, and so "", when the value is not
     * a string, for example a number.
     */
    public static String getChannel() {
        try {
            Context context = MyApp.getMyApp();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares only the language code, so any Chinese locale counts, whatever its region or
     * script.
     */
    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    public static String getPackageName() {
        return MyApp.getMyApp().getPackageName();
    }

    /**
     * The given context, else the top activity, else the application.
     */
    public static Context resolveContext(Context context) {
        if (context != null) {
            return context;
        }
        Activity top = ActivityUtils.getTopActivity();
        return top != null ? top : MyApp.getMyApp();
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * The major version of the WebView's Chrome from its user agent, 0 when it names none.
     */
    public static int getChromeMajorVersion(WebView webView) {
        // For example, a user agent containing "Chrome/120.0.6099.43" matches "Chrome/120", and
        // the method returns 120.
        String userAgent = webView.getSettings().getUserAgentString();
        Matcher matcher = Pattern.compile("Chrome/(\\d+)").matcher(userAgent == null ? "" : userAgent);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /**
     * Null both when no activity is on top and when the top one is not an AppCompatActivity.
     */
    public static AppCompatActivity getTopAppCompatActivity() {
        Activity top = ActivityUtils.getTopActivity();
        return top instanceof AppCompatActivity ? (AppCompatActivity) top : null;
    }
}
