package loadmore;

import androidx.annotation.LayoutRes;

/**
 * The row shown above or below the data while older or newer items are being loaded.
 */
public abstract class LoadMoreView {
    @LayoutRes
    public abstract int getLayoutId();
}
