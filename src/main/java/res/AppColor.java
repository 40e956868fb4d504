package res;

import cn.meldator.onelion.R;

/**
 * Colour resource ids for the chat under the names the code reads them by.
 */
public final class AppColor {
    public static final int dialogBackground = R.color.dialogBackground;

    private AppColor() {
    }
}
