/*
 * Shows one TabNavigator view that fills the whole frame, and passes each page event on to it.
 * Until a navigator is set, the three page methods do nothing.
 */
package cn.meldator.onelion.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import navigator.TabNavigator;

/**
 * Holds a navigator and hands it the page events.
 */
public class MagicIndicator extends FrameLayout {
    private TabNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TabNavigator navigator) {
        // The previous navigator's view is removed first, so at most one is ever attached. Passing
        // null leaves the frame empty and makes the page methods do nothing.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset);
        }
    }

    /**
     * Moves the selection to index.
     */
    public void onPageSelected(int index) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(index);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
