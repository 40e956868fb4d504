/*
 * Every field is copied from R.styleable for the TitleBarView attribute set: one int[] array and
 * int indices into it.
 */
package res;

import cn.meldator.onelion.R;

/**
 * Styleable attribute arrays and their indices under the names the code reads them by.
 */
public final class StyleableIds {
    /**
     * The array to pass when obtaining styled attributes; the indices below are only valid in the
     * TypedArray that results.
     */
    public static final int[] titleBarView = R.styleable.TitleBarView;
    /**
     * Each index is the position of TitleBarView_<attribute>, so it is read only after the array
     * above has been obtained.
     */
    public static final int titleBarMode = R.styleable.TitleBarView_titleBarMode;
    public static final int leftLayout = R.styleable.TitleBarView_leftLayout;
    public static final int leftImage = R.styleable.TitleBarView_leftImage;
    public static final int rightImage = R.styleable.TitleBarView_rightImage;
    public static final int noTitle = R.styleable.TitleBarView_noTitle;
    public static final int rightLayout = R.styleable.TitleBarView_rightLayout;
    public static final int centerLayout = R.styleable.TitleBarView_centerLayout;
    public static final int lineVisible = R.styleable.TitleBarView_lineVisible;
    public static final int hideLeft = R.styleable.TitleBarView_hideLeft;
    public static final int backgroundColor = R.styleable.TitleBarView_backgroundColor;
    public static final int backgroundDrawable = R.styleable.TitleBarView_backgroundDrawable;
    public static final int titleColor = R.styleable.TitleBarView_titleColor;
    public static final int titleTextStyle = R.styleable.TitleBarView_titleTextStyle;
    public static final int titleText = R.styleable.TitleBarView_titleText;
    public static final int titleTextSize = R.styleable.TitleBarView_titleTextSize;

    private StyleableIds() {
    }
}
