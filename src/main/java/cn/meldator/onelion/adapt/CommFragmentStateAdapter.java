/*
 * ViewPager2 adapter that keeps a list of data items and builds each page by passing the item and
 * its position to a FragmentCreate callback. The number of pages equals the size of the list.
 */
package cn.meldator.onelion.adapt;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommFragmentStateAdapter<T> extends FragmentStateAdapter {
    private final List<T> mData = new ArrayList<>(3);
    private final FragmentCreate<T> mTFragmentCreate;

    public CommFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, FragmentCreate<T> tFragmentCreate) {
        super(fragmentActivity);
        this.mTFragmentCreate = tFragmentCreate;
    }

    public CommFragmentStateAdapter(Fragment fragment, FragmentCreate<T> tFragmentCreate) {
        super(fragment);
        this.mTFragmentCreate = tFragmentCreate;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mTFragmentCreate.createFragment(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the list contents without calling any change notification.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
    }

    /**
     * Returns the backing list itself, so changes made through it change the pages.
     */
    public List<T> getData() {
        return mData;
    }

    public interface FragmentCreate<T> {
        @NonNull
        Fragment createFragment(T data, int position);
    }
}
