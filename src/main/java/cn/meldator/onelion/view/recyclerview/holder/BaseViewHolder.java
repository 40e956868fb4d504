/*
 * Keeps one RecyclerView row and memoizes each findViewById result by id in a SparseArray, so
 * binding a recycled row again skips the view-tree search; getContext reads the row view's own
 * context.
 */
package cn.meldator.onelion.view.recyclerview.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that caches the views it looks up by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * T is chosen by the caller and the cast is unchecked, so a wrong type fails at the caller's
     * assignment; an id that isn't found is stored as null and searched for again on every call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
