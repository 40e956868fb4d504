package res;

import cn.meldator.onelion.R;

/**
 * Dimension resource ids for the chat under the names the code reads them by.
 */
public final class AppDimen {
    public static final int messageBottomSpacing = R.dimen.messageBottomSpacing;

    private AppDimen() {
    }
}
