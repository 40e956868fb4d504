/*
 * An abstract source of a navigator's content: getCount fixes how many getTitleView calls a
 * rebuild makes, and getIndicator is asked once per rebuild; registered observers hear
 * notifyDataSetChanged.
 */
package p;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies a navigator with its titles and indicator; notifyDataSetChanged makes the navigator
 * read them again.
 */
public abstract class BaseIndicatorAdapter {
    /**
     * DataSetObservable throws IllegalStateException on a second registration of one observer or
     * on removing one not registered.
     */
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerIndicator getIndicator(Context context);

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
