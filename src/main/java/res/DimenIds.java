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

    private DimenIds() {
    }
}
