/*
 * Wires a ViewPager2 to a MagicIndicator by passing each page callback straight on; the pixel
 * offset of a scroll is dropped, since the indicator takes only the page position and fraction.
 */
package indicator;

import androidx.viewpager2.widget.ViewPager2;

import cn.meldator.onelion.view.magicindicator.MagicIndicator;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /**
     * The pager's scrolling, selection and scroll state reach the indicator from now on.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // Each bind registers a separate callback and nothing here removes it, so binding the same
        // pair twice delivers every event twice.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
