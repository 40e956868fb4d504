package res;

import cn.meldator.onelion.R;

/**
 * Colour resource ids under the names the code reads them by.
 */
public final class ColorIds {
    public static final int linkColor = R.color.linkColor;

    private ColorIds() {
    }
}
