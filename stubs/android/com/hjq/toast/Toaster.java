/*
 * Stand-in for the Toaster library (com.hjq.toast), which no registry here serves: the members the
 * app calls, showing plain Android toasts at the gravity last set.
 */
package com.hjq.toast;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

public final class Toaster {

    private static Application application;
    private static int gravity = Gravity.BOTTOM;
    private static int xOffset;
    private static int yOffset;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int g) {
        setGravity(g, 0, 0);
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void showShort(int id) {
        showShort(application.getString(id));
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int id) {
        showLong(application.getString(id));
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * For apps targeting Android 11 or later, the platform ignores setGravity on text toasts made
     * by makeText, so the gravity stored here may not show.
     */
    private static void show(CharSequence text, int duration) {
        Toast toast = Toast.makeText(application, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
