package provider;

import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder;

/**
 * Binds one kind of row of a BaseMultiItemFetchLoadAdapter. Subclasses need a single
 * (BaseMultiItemFetchLoadAdapter) constructor, through which the adapter creates them.
 */
public abstract class BaseItemProvider {
    protected final BaseMultiItemFetchLoadAdapter adapter;

    public BaseItemProvider(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void convert(BaseViewHolder holder, Object item, int position, boolean isScrolling);
}
