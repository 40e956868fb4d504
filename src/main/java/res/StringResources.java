package res;

import cn.meldator.onelion.R;

/**
 * String resource ids under the names the code reads them by.
 */
public final class StringResources {
    public static final int backupTag = R.string.backupTag;
    public static final int limitTips = R.string.limitTips;
    public static final int userLabel = R.string.userLabel;
    public static final int privacyLabel = R.string.privacyLabel;
    public static final int stringImageBike = R.string.stringImageBike;
    public static final int stringViewBike = R.string.stringViewBike;
    public static final int stringHumanBike = R.string.stringHumanBike;
    public static final int stringKeywords = R.string.stringKeywords;
    public static final int stringInformation = R.string.stringInformation;

    private StringResources() {
    }
}
