/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: a popup whose
 * layout sits in the middle, no wider than getMaxWidth().
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** 0 sets no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void placeImplView(LayoutParams params) {
        params.gravity = Gravity.CENTER;
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && (params.width == LayoutParams.MATCH_PARENT || params.width > maxWidth)) {
            params.width = maxWidth;
        }
    }
}
