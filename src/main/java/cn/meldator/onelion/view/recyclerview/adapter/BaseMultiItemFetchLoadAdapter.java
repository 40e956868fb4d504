/*
 * Subclasses register a view type, a layout and a provider class for each kind of row through
 * addItemType. For each data item, getViewType picks the registered type, and the layout comes
 * from the same table. convert binds the row through a provider that is looked up, or created, by
 * view type and item key.
 */
package cn.meldator.onelion.view.recyclerview.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder;
import provider.BaseItemProvider;

/**
 * Adapter whose rows are bound by item providers, one registered class per view type. Providers
 * keep per-row state, so each (view type, item key) gets its own provider instance.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseFetchLoadAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends BaseItemProvider>> providerClasses = new SparseArray<>();
    private final Map<String, BaseItemProvider> providers = new HashMap<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    /**
     * Register every type that getViewType can return before the list binds rows.
     */
    public void addItemType(int viewType, @LayoutRes int layoutResId, Class<? extends BaseItemProvider> providerClass) {
        layouts.put(viewType, layoutResId);
        providerClasses.put(viewType, providerClass);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return getViewType(getData().get(index));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // An unregistered type gives 0, which is not a valid layout id, so inflating it fails.
        return layouts.get(viewType);
    }

    @Override
    protected void convert(K holder, T item, int index) {
        int viewType = holder.getItemViewType();
        // For example, view type 2 with item key "42" gives "2_42". Items that share a key share
        // one provider, and map entries are never removed.
        String key = viewType + "_" + getItemKey(item);
        BaseItemProvider provider = providers.get(key);
        if (provider == null) {
            try {
                // Each provider class needs a public constructor that takes a
                // BaseMultiItemFetchLoadAdapter. If it is missing, the
                // ReflectiveOperationException is rethrown as an IllegalStateException.
                provider = providerClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            providers.put(key, provider);
        }
        // The last argument is true while the list is being dragged or is settling, and false only
        // when it is idle.
        provider.convert(holder, item, index, mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}
