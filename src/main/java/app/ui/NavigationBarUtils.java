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
		// Looks up the framework dimension by name; an id of 0 means that resource does not exist.
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		if(id>0){
			return rs.getDimensionPixelSize(id)>0;
		}
		return false;
	}

	/**
	 * The navigation bar height in pixels, 0 when the framework has none.
	 */
	public static final int getNavigationBarHeight() {
		Resources rs = MyApp.getMyApp().getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? rs.getDimensionPixelSize(id) : 0;
	}
}
