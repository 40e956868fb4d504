/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: the builder
 * that holds a popup's dismiss rules and callback and hands them to the popup view it wraps.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        /** Read by the popup when the event happens, so changes after asCustom still count. */
        public boolean backPressDismisses = true;
        public boolean touchOutsideDismisses = true;
        public XPopupCallback callback;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            backPressDismisses = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            touchOutsideDismisses = dismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.builder = this;
            return popupView;
        }
    }
}
