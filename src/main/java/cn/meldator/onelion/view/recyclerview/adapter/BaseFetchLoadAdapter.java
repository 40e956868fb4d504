/*
 * Adapter positions run as an optional fetch row, then the data, then an optional load row.
 * getItemViewType maps each position to a sentinel type or to the subclass's getDefItemViewType.
 * Binding a sentinel row posts its listener once. The flags stay set until settle clears them, and
 * settle also refreshes the list, so the caller has to reply with loadMoreComplete or loadMoreEnd
 * each time.
 */
package cn.meldator.onelion.view.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder;
import loadmore.LoadMoreView;

/**
 * Adapter over a list it keeps by reference, with a fetch-more row above the data (older items)
 * and a load-more row below it. Each row asks its listener when it is bound, i.e. when it scrolls
 * into view; loadMoreComplete and loadMoreEnd append the loaded items and settle both rows.
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RefreshListener {
        void onRefresh();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Sentinel view types at the bottom of the int range. getDefItemViewType must never return
     * either value, or a data row would be bound as a fetch or load row.
     */
    private static final int FETCH_VIEW = Integer.MIN_VALUE;
    private static final int LOAD_VIEW = Integer.MIN_VALUE + 1;

    final RecyclerView mRecyclerView;
    private final List<T> mData;
    private LoadMoreView fetchMoreView;
    private LoadMoreView loadMoreView;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    /**
     * The load row is shown by default. setEnableLoadMore(false) removes it from the item count.
     */
    private boolean loadMoreEnable = true;
    // noMore hides the fetch row and ends the load row (hidden when endGone).
    private boolean noMore;
    private boolean endGone;
    /**
     * Set when a request is posted and cleared only by settle. Until then, binding the row again
     * does not ask again.
     */
    private boolean fetching;
    private boolean loading;

    protected BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        mRecyclerView = recyclerView;
        mData = data;
    }

    protected abstract int getDefItemViewType(int index);

    @LayoutRes
    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(K holder, T item, int index);

    /**
     * Does not refresh the list, so set the view before the listener, whose setter does refresh
     * it.
     */
    public void setFetchMoreView(LoadMoreView view) {
        fetchMoreView = view;
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setOnFetchMoreListener(RefreshListener listener) {
        refreshListener = listener;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Keeps noMore and endGone, so after loadMoreEnd the rows stay hidden or ended until the next
     * settle.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void loadMoreComplete(List<T> data) {
        settle(data, false, false);
    }

    /**
     * When gone is true, the load row leaves the item count. When it is false, the row stays but
     * is shown as INVISIBLE, so it keeps its space.
     */
    public void loadMoreEnd(List<T> data, boolean gone) {
        settle(data, true, gone);
    }

    /**
     * An empty list still settles: the flags are cleared, so the rows can ask again when they are
     * next bound.
     */
    private void settle(List<T> data, boolean end, boolean gone) {
        mData.addAll(data);
        noMore = end;
        endGone = gone;
        fetching = false;
        loading = false;
        notifyDataSetChanged();
    }

    /** Rows above the data: the fetch-more row, while it is shown. */
    public int getHeaderLayoutCount() {
        // Needs a view and a listener, and hides once loadMoreEnd has run.
        return fetchMoreView != null && refreshListener != null && !noMore ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        return loadMoreView != null && loadMoreListener != null && loadMoreEnable && !(noMore && endGone) ? 1 : 0;
    }

    /**
     * With the fetch row shown and 3 items, this gives 1 + 3 - 1 = 3. With no fetch row and no
     * data, it gives -1.
     */
    public int getBottomDataPosition() {
        return getHeaderLayoutCount() + mData.size() - 1;
    }

    @Override
    public int getItemCount() {
        // For example, with both rows shown and 3 items, the count is 1 + 3 + 1 = 5.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Tracing the 5-row example: position 0 gives index -1, so FETCH_VIEW. Positions 1 to 3
        // give indexes 0 to 2 and use the subclass types. Position 4 gives index 3, which equals
        // the size, so LOAD_VIEW.
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return FETCH_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : LOAD_VIEW;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == FETCH_VIEW ? fetchMoreView.getLayoutId()
                : viewType == LOAD_VIEW ? loadMoreView.getLayoutId() : getItemLayoutId(viewType);
        // Every holder is a plain BaseViewHolder, so K has to be BaseViewHolder itself for the
        // unchecked cast to hold where the holder is used.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == FETCH_VIEW) {
            if (!fetching) {
                fetching = true;
                // Posted: the listener's reply changes the list, which RecyclerView forbids during layout.
                mRecyclerView.post(refreshListener::onRefresh);
            }
        } else if (viewType == LOAD_VIEW) {
            // After loadMoreEnd with gone false, the row is kept but made invisible and posts
            // nothing more.
            holder.itemView.setVisibility(noMore ? View.INVISIBLE : View.VISIBLE);
            if (!noMore && !loading) {
                loading = true;
                mRecyclerView.post(loadMoreListener::onLoadMore);
            }
        } else {
            // The header count is taken off so that convert receives a 0-based data index.
            int index = position - getHeaderLayoutCount();
            convert(holder, mData.get(index), index);
        }
    }
}
