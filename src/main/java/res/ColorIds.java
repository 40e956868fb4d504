/*
 * Every field is a public static final int copied from R.color; a few names share one colour.
 * Single-letter fields carry the same letter in R.
 */
package res;

import cn.meldator.onelion.R;

/**
 * Colour resource ids under the names the code reads them by.
 */
public final class ColorIds {
    public static final int linkColor = R.color.linkColor;
    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int c = R.color.c;
    public static final int g = R.color.g;
    public static final int defaultBarBackground = R.color.defaultBarBackground;
    public static final int defaultTitleColor = R.color.defaultTitleColor;
    public static final int loadingConfirm = R.color.loadingConfirm;
    public static final int permissionHighlight = R.color.permissionHighlight;
    /**
     * Same id as AppColor.dialogBackground.
     */
    public static final int dialogBackground = R.color.dialogBackground;
    public static final int selectedTextColor = R.color.selectedTextColor;
    public static final int normalTextColor = R.color.normalTextColor;
    public static final int secondaryTextColor = R.color.secondaryTextColor;
    public static final int mine_background = R.color.mine_background;
    /**
     * Not a colour of its own: it points at defaultTitleColor, so editing that resource changes
     * both names.
     */
    public static final int loadingText = R.color.defaultTitleColor;

    private ColorIds() {
    }
}
