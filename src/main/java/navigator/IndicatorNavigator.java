package navigator;

import android.content.Context;

/**
 * The same navigator, under the name the today-in-history screen uses.
 */
public class IndicatorNavigator extends TabNavigator {
    public IndicatorNavigator(Context context) {
        super(context);
    }
}
