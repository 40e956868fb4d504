package res;

import cn.meldator.onelion.R;

/**
 * Drawable resource ids under the names the code reads them by.
 */
public final class DefaultRightClickAction {
    public static final int defaultLeftImage = R.drawable.default_left_image;
    public static final int m = R.drawable.default_image;

    private DefaultRightClickAction() {
    }
}
