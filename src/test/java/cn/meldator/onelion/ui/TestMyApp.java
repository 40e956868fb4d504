package cn.meldator.onelion.ui;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.alibaba.android.arouter.utils.Consts;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * MyApp as Robolectric runs it (Robolectric picks "Test" + the manifest's application class).
 * It does what a device does before the application starts and Robolectric does not: it
 * creates the manifest's content providers, and it gives ARouter its route indexes (a device
 * finds them by scanning the APK's dex files; the JVM has none) through ARouter's route cache.
 */
public class TestMyApp extends MyApp {

    static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Class.forName(provider.name).asSubclass(ContentProvider.class).getConstructor().newInstance().attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Set<String> indexes = new HashSet<>();
        indexes.add(ROUTES + "Root$$arouterapi");
        indexes.add(ROUTES + "Providers$$arouterapi");
        indexes.add(ROUTES + "Root$$app");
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
        // Each start is a new process on a device; here the JVM keeps ARouter's state, so it is
        // reset to be set up again with this application.
        for (String router : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            try {
                Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
