package res;

import cn.meldator.onelion.R;

/**
 * Drawable resource ids under the names the code reads them by.
 */
public final class DefaultRightClickAction {
    public static final int defaultLeftImage = R.drawable.default_left_image;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int normalBackground = R.drawable.normal_background;

    private DefaultRightClickAction() {
    }
}
