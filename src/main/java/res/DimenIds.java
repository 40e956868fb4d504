package res;

import cn.meldator.onelion.R;

/**
 * Dimension resource ids under the names the code reads them by.
 */
public final class DimenIds {
    public static final int toastBottomOffset = R.dimen.toastBottomOffset;
    public static final int e = R.dimen.e;
    public static final int f = R.dimen.f;
    public static final int indicatorTextSize = R.dimen.f;
    public static final int curious_item_height = R.dimen.curious_item_height;
    public static final int curiousItemMargin = R.dimen.curiousItemMargin;
    public static final int curiousItemHeight = R.dimen.curious_item_height;

    private DimenIds() {
    }
}
