/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: the one
 * measuring helper the app calls.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {

    private XPopupUtils() {
    }

    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
