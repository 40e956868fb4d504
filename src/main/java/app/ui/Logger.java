/*
 * Static logging helpers that write "key--->value" lines under the app's package name as tag, and
 * only when the app is a debug build.
 */
package app.ui;

import android.util.Log;

import cn.meldator.onelion.ui.MyApp;

import com.blankj.utilcode.util.AppUtils;

public abstract class Logger {
	/**
	 * Read from MyApp when the class first loads, so the application instance must exist before
	 * the first log call.
	 */
	private static final String TAG = MyApp.getMyApp().getPackageName();
	
	/**
	 * Captured once at class load; later changes to the build's debug state are not seen.
	 */
	private static boolean debugEnabled = AppUtils.isAppDebug();
	
	public static synchronized void logDebug(String key,String  value) {
		if (debugEnabled) {
			Log.d(TAG, key+"--->"+value);
		}
	}
	
	public static synchronized void logError(String key,String  value) {
		if (debugEnabled) {
			Log.e(TAG, key+"--->"+value);
		}
	}
	
	public static synchronized void logInfo(String key,String  value) {
		if (debugEnabled) {
			Log.i(TAG, key+"--->"+value);
		}
	}
	
	public static synchronized void logWarn(String key,String  value) {
		if (debugEnabled) {
			Log.w(TAG, key+"--->"+value);
		}
	}
}
