package res;

import cn.meldator.onelion.R;

/**
 * String resource ids for the chat under the names the code reads them by.
 */
public final class AppString {
    public static final int vipRequiredReply = R.string.limitTips;
    public static final int casePrompts = R.string.casePrompts;
    public static final int loadingTitle = R.string.loadingText;
    public static final int tipsContent = R.string.tipsContent;

    private AppString() {
    }
}
