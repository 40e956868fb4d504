/*
 * Sets the status bar's dark-font mode for an Activity or androidx Fragment through ImmersionBar,
 * optionally also fitting a title-bar view below the status bar.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 顶部状态栏的工具类
 */

public abstract class StatusBarUtils {

    /**
     * 设置状态栏字体是否为暗色
     */
    public final static void setStatusBarDarkFont ( Object act,  final boolean darkFont  ) {
		// Any other object type yields null here, and the call then does nothing.
		ImmersionBar immersionBar = getImmersionBar(act);
		if (immersionBar != null) {
			ImmersionBar statusBar = immersionBar.statusBarDarkFont(darkFont);
			if (statusBar != null) {
				statusBar.init();
			}
		}
    }

    /**
     * 有标题栏 View 时一并适配标题栏，否则仅设置状态栏字体
     */
    public final static void setStatusBar(Object act,View view,boolean darkFont){
        // With a view, the title bar is adapted and the font set in one builder chain; the
        // settings take effect only when init() is called.
        if(view!=null) {
			ImmersionBar immersionBar = getImmersionBar(act);
			if (immersionBar != null) {
				ImmersionBar titleBar = immersionBar.titleBar(view);
				if (titleBar != null) {
					ImmersionBar statusBar = titleBar.statusBarDarkFont(darkFont);
					if (statusBar != null) {
						statusBar.init();
					}
				}
			}
		}else {
			setStatusBarDarkFont(act,darkFont);
		}
    }

    /**
     * Returns null unless act is an Activity or an androidx Fragment.
     */
    private static final ImmersionBar getImmersionBar ( Object act ) {
        ImmersionBar immersionBar = null;
        if (act instanceof Activity) {
			immersionBar= ImmersionBar.with((Activity) act);
        }else if (act instanceof Fragment) {
			immersionBar= ImmersionBar.with((Fragment) act);
		}
        return immersionBar;
    }

}
