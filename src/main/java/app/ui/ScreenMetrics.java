/*
 * Caches the application's display metrics in static fields that the rest of the app reads
 * directly; every field stays 0 until init runs with a non-null context.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class ScreenMetrics {
	public static void init(Context context) {
		// A null context leaves every field unchanged, so they stay 0 if init never succeeded.
		if (context == null) {
			return;
		}
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The smaller of width and height, in pixels.
		screenMinSize =  Math.min(screenWidth, screenHeight);
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		densityDpi = dm.densityDpi;
	}
	
	/**
	 * Mutable public fields; init overwrites all of them on each call.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int screenMinSize = 0;
	public static float density = 0.0f;
	public static float scaledDensity = 0.0f;
	public static float xdpi = 0.0f;
	public static float ydpi = 0.0f;
	public static int densityDpi = 0;
}
