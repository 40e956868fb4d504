package res;

import cn.meldator.onelion.R;

/**
 * Drawable resource ids for the chat under the names the code reads them by.
 */
public final class AppDrawable {
    public static final int messageDivider = R.drawable.message_divider;

    private AppDrawable() {
    }
}
