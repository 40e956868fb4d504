package res;

import cn.meldator.onelion.R;

/**
 * View ids under the names the code reads them by.
 */
public final class ViewIds {
    public static final int M2 = R.id.M2;

    private ViewIds() {
    }
}
