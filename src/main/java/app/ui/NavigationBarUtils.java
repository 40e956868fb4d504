package app.ui;

import android.content.Context;
import android.content.res.Resources;

import cn.meldator.onelion.ui.MyApp;

/**
 * 导航栏工具类
 **/
public abstract class NavigationBarUtils {
	/**
	 * 获取是否存在NavigationBar
	 */
	public static final boolean hasNavigationBar(  ) {
		Context context = MyApp.getMyApp();
		Resources rs = context.getResources();
		// Looks up the framework flag by name; an id of 0 means that resource does not exist. The
		// bar's height dimension exists even on devices that show no bar, so it cannot tell.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if(id>0){
			return rs.getBoolean(id);
		}
		return false;
	}

	/**
	 * The navigation bar height in pixels, 0 when the framework has none or the device shows none.
	 */
	public static final int getNavigationBarHeight() {
		Resources rs = MyApp.getMyApp().getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 && hasNavigationBar() ? rs.getDimensionPixelSize(id) : 0;
	}
}
