/*
 * Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: a full-screen,
 * dimmed popup in its own window holding the subclass's layout. A tap beside the layout or the
 * back key dismisses it when the builder allows.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {

    public XPopup.Builder builder;
    protected android.view.View popupImplView;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    protected abstract int getImplLayoutId();

    /** 0 keeps the layout's own height. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Runs once, on the first show, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Sets where the inflated layout sits in the popup. */
    protected abstract void placeImplView(LayoutParams params);

    public BasePopupView show() {
        if (dialog == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = (LayoutParams) popupImplView.getLayoutParams();
            if (getPopupHeight() > 0) {
                params.height = getPopupHeight();
            }
            placeImplView(params);
            // Taps on the layout itself are not taps outside.
            popupImplView.setClickable(true);
            addView(popupImplView, params);
            setOnClickListener(v -> {
                builder.callback.onClickOutside(this);
                if (builder.touchOutsideDismisses) {
                    dismiss();
                }
            });
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (!builder.callback.onBackPressed(this) && builder.backPressDismisses) {
                    dismiss();
                }
                return true;
            });
            onCreate();
            builder.callback.onCreated(this);
        }
        if (!dialog.isShowing()) {
            builder.callback.beforeShow(this);
            dialog.show();
            builder.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            builder.callback.beforeDismiss(this);
            dialog.dismiss();
            builder.callback.onDismiss(this);
        }
    }
}
