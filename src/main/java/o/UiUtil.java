package o;

import android.content.Context;

import app.ui.ScreenMetrics;

public final class UiUtil {
    private UiUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 0 until ScreenMetrics.init has run (MyApp does it at start).
     */
    public static int screenWidth() {
        return ScreenMetrics.screenWidth;
    }
}
