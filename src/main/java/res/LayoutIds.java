package res;

import cn.meldator.onelion.R;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class LayoutIds {
    public static final int msg_simple_load_more_layout = R.layout.msg_simple_load_more_layout;
    public static final int p = R.layout.p;

    private LayoutIds() {
    }
}
