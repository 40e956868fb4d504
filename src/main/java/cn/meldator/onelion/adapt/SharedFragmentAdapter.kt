/*
 * Supplies fragments for a ViewPager2 from a fixed list, so the number of pages is the size of the
 * list.
 */
package cn.meldator.onelion.adapt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SharedFragmentAdapter(fragmentActivity: FragmentActivity, private val fragmentList: List<Fragment>) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Returns the same instance that is stored at that position, rather than creating a new
     * fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
