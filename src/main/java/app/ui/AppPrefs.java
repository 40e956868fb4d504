/*
 * Static accessors over the app's default SharedPreferences, reached through MyApp.getMyApp(), so
 * the application instance must exist before any call. They hold an agreement flag, login flags
 * for several sign-in routes, user profile fields, a JSON user record read back with Gson, a
 * per-version feature flag, and two per-day counters keyed by the current date. Writes use
 * apply(), which updates the in-memory preferences at once and persists in the background, so a
 * getter called right after a setter sees the new value. Setting the user record to null also
 * clears the stored client id, user id, name and password.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.meldator.onelion.bean.UserBean;
import cn.meldator.onelion.ui.MyApp;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppPrefs {
	/**
	 * True when the string holds at least one decimal digit anywhere; the pattern must match the
	 * whole string, hence the leading and trailing wildcards.
	 */
	public static boolean containsDigit(String   digit) {
		Pattern p = Pattern.compile(".*[0-9].*");
		Matcher m = p.matcher(digit);
		return m.matches();
	}
	
	/**
	 * Returns false until setAppAgreement(true) has been stored.
	 */
	public static final Boolean getAppAgreement() {
		Context context = MyApp.getMyApp();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("APP_AGREEMENT", false);
	}
	
	public static int getDailyCount() {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so one is added to get the calendar month.
		int month = c.get(Calendar.MONTH) + 1;
		// key 为年、月、日三者之和
		int year = c.get(Calendar.YEAR) + month + day;
		String dayTime = year + "";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		int count= prefs.getInt(dayTime, 0);
		return count;
	}
	
	/**
	 * Same key scheme as getDailyCount but with a "Map" suffix, so the two daily counters never
	 * share a key; returns 0 when nothing is stored for today.
	 */
	public static int getDailyMapCount() {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR) + month + day;
		String dayTime = year + "Map";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		int count= prefs.getInt(dayTime, 0);
		return count;
	}
	
	/**
	 * The default used when nothing is stored is true, except on channels whose name contains
	 * either of the two strings checked below, where it is false.
	 */
	public static final Boolean isOneLionEnabledByDefault() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		Boolean isOneLion =true;
		if (AppInfoUtils.getChannel().contains("vivo")||AppInfoUtils.getChannel().contains("hongmeng")) {
			isOneLion=false;
		}
		// The key starts with the app version code, so a value saved under an older version code
		// is not read after the version changes and the channel default applies again.
		return prefs.getBoolean(AppUtils.getAppVersionCode()+ "OneLion", isOneLion);
	}
	
	/**
	 * Returns a new, empty UserBean when no JSON is stored, so callers get an object rather than
	 * null for the missing case.
	 */
	public static UserBean getUserInfo() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		String userJson = prefs.getString("user_info", null);
		if (userJson != null) {
			return new Gson().fromJson(userJson, UserBean.class);
		}
		return new UserBean();
	}
	
	public static boolean isWechatLoggedIn() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		return prefs.getBoolean( "wechat_login_state", false);
	}

	/**
	 * True once a login has succeeded since the app started (MyApp clears it at each start).
	 */
	public static boolean isLoggedIn() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		return prefs.getBoolean("isLoadUser", false);
	}

	public static boolean isGoogleSignedIn() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		return prefs.getBoolean("google_sign_in_status", false);
	}

	public static final void setAppAgreement(boolean agreed) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("APP_AGREEMENT", agreed).apply();
	}
	
	public static void setGoogleDisplayName(String displayName) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString("google_display_name", displayName).apply();
	}
	
	public static void setGoogleEmail(String email) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString("google_email", email).apply();
	}
	
	public static void setGoogleIdToken(String idToken) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString("google_id_token", idToken).apply();
	}
	
	public static void setGoogleSignInStatus(boolean isSignedIn) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putBoolean("google_sign_in_status", isSignedIn).apply();
	}

	public static final void setLoadUser(boolean isLoadUser) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putBoolean("isLoadUser", isLoadUser).apply();
	}
	
	/**
	 * Increments and returns today's counter; the first call of a day returns 1.
	 */
	public static int incrementDailyCount() {
		Calendar c =Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR) +month+day;
		String  dayTime = year+"";
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		Map<String, ?> map = prefs.getAll();
		for (Map.Entry<String, ?> stringStringEntry : map.entrySet()) {
			String key = stringStringEntry.getKey();
			if(containsDigit(key)&&!key.equals(dayTime)){
				prefs.edit().remove(key);
				break;
			}
			
		}
		// getDailyCount rebuilds the same key from the clock, so this reads the value stored under
		// dayTime before it is overwritten below.
		int count= getDailyCount();
		count++;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(dayTime, count).apply();
		return count;
	}
	
	/**
	 * Map-suffixed twin of incrementDailyCount; it keeps a separate count per day under the key
	 * built below.
	 */
	public static int incrementDailyMapCount() {
		Calendar c =Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH) + 1;
		int year = c.get(Calendar.YEAR) +month+day;
		String  dayTime = year+"Map";
		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		Map<String, ?> map = prefs.getAll();
		for (Map.Entry<String, ?> stringStringEntry : map.entrySet()) {
			String key = stringStringEntry.getKey();
			if(containsDigit(key)&&!key.equals(dayTime)){
				prefs.edit().remove(key);
				break;
			}
			
		}
		// getDailyMapCount derives the same "Map" key, so this reads the stored count for today
		// before the increment is written back.
		int count= getDailyMapCount();
		count++;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(dayTime, count).apply();
		return count;
	}
	
	/**
	 * Stores the per-version flag read by isOneLionEnabledByDefault, but only on the channels
	 * matched below.
	 */
	public static final void setOneLionEnabled(boolean isOneLion) {
		// On any other channel the call returns without writing, so the getter keeps returning its
		// default of true there.
		if (!AppInfoUtils.getChannel().contains("vivo")&&!AppInfoUtils.getChannel().contains("hongmeng")) {
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(AppUtils.getAppVersionCode() + "OneLion", isOneLion).apply();
	}
	
	public static void setTokenClientId(String clientId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString("token_ClientId", clientId).apply();
	}
	
	public static void setUserId(String userId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString( "user_id", userId).apply();
	}
	
	/**
	 * Passing null both removes the stored JSON and clears the related credential fields below; a
	 * non-null value leaves those fields untouched.
	 */
	public static void setUserInfo(String userJson) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString( "user_info", userJson).apply();
		if(userJson==null){
			setTokenClientId(null);
			setUserId(null);
			setUserName(null);
			setUserPass(null);
		}
	}
	
	public static void setUserName(String userName) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString( "user_name", userName).apply();
	}
	
	public static void setUserPass(String userPass) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString( "user_pass", userPass).apply();
	}
	
	public static void setWechatCode(String wechatCode) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putString( "wechat_code", wechatCode).apply();
	}
	
	public static void setWechatLoginState(boolean loginState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.getMyApp());
		prefs.edit().putBoolean( "wechat_login_state", loginState).apply();
	}
}
