package res;

import cn.meldator.onelion.R;

/**
 * Dimension resource ids under the names the code reads them by.
 */
public final class DimenIds {
    public static final int toastBottomOffset = R.dimen.toastBottomOffset;
    public static final int e = R.dimen.e;
    public static final int f = R.dimen.f;
    public static final int webViewHeight = R.dimen.webViewHeight;

    private DimenIds() {
    }
}
