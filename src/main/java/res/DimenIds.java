/*
 * Every field is a public static final int copied from R.dimen; most names match the resource, but
 * some alias another dimension.
 */
package res;

import cn.meldator.onelion.R;

/**
 * Dimension resource ids under the names the code reads them by.
 */
public final class DimenIds {
    public static final int toastBottomOffset = R.dimen.toastBottomOffset;
    public static final int e = R.dimen.e;
    public static final int f = R.dimen.f;
    public static final int list_item_height = R.dimen.list_item_height;
    public static final int grid_horizontal_padding = R.dimen.grid_horizontal_padding;
    public static final int p = R.dimen.p;
    public static final int m = R.dimen.m;
    public static final int touchExpand = R.dimen.touchExpand;
    public static final int msg_lr_margin = R.dimen.msg_lr_margin;
    public static final int msg_content_top_margin = R.dimen.msg_content_top_margin;
    public static final int audio_bubble_max_width = R.dimen.audio_bubble_max_width;
    public static final int audio_bubble_min_width = R.dimen.audio_bubble_min_width;
    public static final int audio_duration_margin = R.dimen.audio_duration_margin;
    public static final int webViewHeight = R.dimen.webViewHeight;
    /**
     * Same resource as f, so the indicator text size changes whenever f changes.
     */
    public static final int indicatorTextSize = R.dimen.f;
    public static final int curious_item_height = R.dimen.curious_item_height;
    public static final int curiousItemMargin = R.dimen.curiousItemMargin;
    /**
     * Duplicates curious_item_height under a camel-case name; both read one dimension.
     */
    public static final int curiousItemHeight = R.dimen.curious_item_height;

    private DimenIds() {
    }
}
