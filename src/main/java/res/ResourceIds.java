package res;

import cn.meldator.onelion.R;

/**
 * Drawable resource ids under the names the code reads them by.
 */
public final class ResourceIds {
    public static final int defaultImage = R.drawable.default_image;

    private ResourceIds() {
    }
}
