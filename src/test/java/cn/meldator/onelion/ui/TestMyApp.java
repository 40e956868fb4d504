package cn.meldator.onelion.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.HashSet;
import java.util.Set;

/**
 * MyApp as Robolectric runs it (Robolectric picks "Test" + the manifest's application class).
 * On a device ARouter finds its route indexes by scanning the APK's dex files; the JVM has none,
 * so this hands ARouter the same class names through its own route cache before MyApp starts it.
 */
public class TestMyApp extends MyApp {

    static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Override
    public void onCreate() {
        Set<String> indexes = new HashSet<>();
        indexes.add(ROUTES + "Root$$arouterapi");
        indexes.add(ROUTES + "Providers$$arouterapi");
        try {
            Class.forName(ROUTES + "Root$$app");
            indexes.add(ROUTES + "Root$$app");
        } catch (ClassNotFoundException e) {
            // the app's route table is not in the build yet
        }
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The cache counts as current for the installed version, so ARouter reads it.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, indexes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        super.onCreate();
    }
}
