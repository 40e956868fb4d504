/*
 * Builds a tab bar for a paged screen: setAdapter, and each later data change, tears down and
 * rebuilds one title view per adapter item plus the adapter's indicator in one shared FrameLayout,
 * wrapped in a HorizontalScrollView unless adjust mode is on. The host feeds ViewPager2 events
 * into onPageScrolled, onPageSelected and onPageScrollStateChanged, and the stored scroll state
 * decides whether selection and layout snap the indicator and which titles hear enter and leave
 * progress. After each layout the titles' bounds go to the indicator, and scrollTo uses the same
 * bounds to keep the current title at a fixed point of the bar.
 */
package navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import p.BaseIndicatorAdapter;
import p.IPagerIndicator;
import p.IPagerTitleView;

/**
 * One title view per adapter item in a row (adjust mode: equal widths filling the bar; otherwise
 * a scrollable row), with the adapter's indicator over them; page events move both.
 */
public class TabNavigator extends FrameLayout {
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    /**
     * Refilled by onLayout; stays empty until the first layout after a rebuild, which keeps
     * scrollTo from moving the row.
     */
    private List<Rect> mTitleBounds = new ArrayList<>();
    private BaseIndicatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    /**
     * The default of 0.5 keeps the current title centred in the bar.
     */
    private float mScrollPivotX = 0.5f;
    private boolean mSkimOver;
    private boolean mAdjustMode;
    /**
     * Survives a rebuild and is clamped to the new title count there.
     */
    private int mCurrentIndex;
    /**
     * The last state passed to onPageScrollStateChanged; while it is idle, selection and layout
     * jump the indicator to the current title.
     */
    private int mScrollState = ViewPager2.SCROLL_STATE_IDLE;
    /**
     * position + offset from the previous scroll event; only a larger sum than this counts as
     * moving left to right. It starts at 0.
     */
    private float mLastPositionSum;
    /**
     * Any notifyDataSetChanged on the adapter rebuilds every title and the indicator from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public TabNavigator(Context context) {
        super(context);
    }

    /**
     * Where the current title is kept when the row scrolls, as a fraction of the bar's width.
     */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Whether titles passed over on the way to a far page get enter/leave calls too.
     */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /**
     * Takes effect when the adapter is next read.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public BaseIndicatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered first, so its later changes no longer rebuild this bar, and
     * setting the same adapter again doesn't hit DataSetObservable's duplicate-registration
     * exception; a null adapter just leaves the bar empty.
     */
    public void setAdapter(BaseIndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    /**
     * Discards all child views and derived state, then asks the adapter for everything again; the
     * indicator and scroll view are recreated, never reused.
     */
    private void rebuild() {
        removeAllViews();
        mTitles.clear();
        // A fresh list rather than clear(), because the previous list was handed to the old
        // indicator.
        mTitleBounds = new ArrayList<>();
        mIndicator = null;
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        LinearLayout titleRow = new LinearLayout(getContext());
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            // Adjust mode gives each title width 0 and weight 1, so the titles split the bar
            // equally; otherwise each takes its own width and the row may exceed the bar.
            titleRow.addView((View) title, mAdjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        FrameLayout content = new FrameLayout(getContext());
        content.addView(titleRow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView((View) mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mAdjustMode) {
            addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // WRAP_CONTENT width lets the content grow past the bar so the HorizontalScrollView
            // has something to scroll.
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Clamps the kept index into the new range: with 3 titles, index 5 becomes min(5, 2) = 2;
        // with 0 titles min(5, -1) = -1 and max gives 0.
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        // Marks the selected title on the new views; with no titles the loop does nothing and only
        // the indicator is moved.
        onPageSelected(mCurrentIndex);
    }

    /**
     * Child positions are only known after layout, so the bounds list is built here rather than in
     * rebuild.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) {
            return;
        }
        // Titles and indicator share one parent, so the titles' own bounds serve the indicator.
        mTitleBounds = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View view = (View) title;
            mTitleBounds.add(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
        mIndicator.onPositionDataProvide(mTitleBounds);
        // Only while idle, so a relayout during a swipe doesn't pull the indicator and row back to
        // the resting title.
        if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            scrollTo(mCurrentIndex, 0f);
        }
    }

    /**
     * Moves the indicator and row first, then works out the direction from the change in position
     * + offset and tells the two titles involved how far the swap has gone.
     */
    public void onPageScrolled(int position, float positionOffset) {
        scrollTo(position, positionOffset);
        float positionSum = position + positionOffset;
        // For example, a previous sum of 1.0 and now position 1 with offset 0.3 gives 1.3, so left
        // to right.
        boolean leftToRight = positionSum > mLastPositionSum;
        mLastPositionSum = positionSum;
        // The sum is recorded even here; a resting page (offset 0) or the last page, which has no
        // next title, sends no enter or leave.
        if (positionOffset == 0f || position + 1 >= mTitles.size()) {
            return;
        }
        if (leftToRight) {
            // Left to right: the next title enters and the current one leaves, both by the offset,
            // e.g. title 2 enters and title 1 leaves at 0.3.
            enterAndLeave(position + 1, position, positionOffset, true);
        } else {
            // Right to left the fraction is flipped: position 1 with offset 0.3 means title 1 is
            // 0.7 entered and title 2 is 0.7 left.
            enterAndLeave(position, position + 1, 1f - positionOffset, false);
        }
    }

    /**
     * Titles between the current one and a far target are told only when skim-over is on or the
     * user is dragging.
     */
    private void enterAndLeave(int entering, int leaving, float percent, boolean leftToRight) {
        int count = mTitles.size();
        // Without skim-over, a title only hears of it while dragged or when it is the current one.
        boolean all = mSkimOver || mScrollState == ViewPager2.SCROLL_STATE_DRAGGING;
        if (all || entering == mCurrentIndex) {
            mTitles.get(entering).onEnter(entering, count, percent, leftToRight);
        }
        if (all || leaving == mCurrentIndex) {
            mTitles.get(leaving).onLeave(leaving, count, percent, leftToRight);
        }
    }

    /**
     * Also run by rebuild; every title gets exactly one of onSelected or onDeselected, so no stale
     * selection survives.
     */
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        // With no pages scrolling there (a tab tap), the indicator goes to the title at once.
        if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            // During a swipe onPageScrolled already moves the indicator, so it isn't snapped here.
            scrollTo(position, 0f);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    /**
     * The indicator is always told; the row scrolls only in scroll mode and once bounds exist.
     */
    private void scrollTo(int position, float positionOffset) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        if (mScrollView == null || mTitleBounds.isEmpty()) {
            return;
        }
        int last = mTitleBounds.size() - 1;
        // Clamping to the last index makes next equal current on the last page, so the row doesn't
        // move past it.
        float current = mTitleBounds.get(Math.min(position, last)).exactCenterX();
        float next = mTitleBounds.get(Math.min(position + 1, last)).exactCenterX();
        // Linear blend of the two centres: centres 50 and 150 at offset 0.25 give 75.
        float centre = current + (next - current) * positionOffset;
        // With a 400 px bar and pivot 0.5 that asks for 75 - 200 = -125, which
        // HorizontalScrollView clamps to 0.
        mScrollView.scrollTo((int) (centre - getWidth() * mScrollPivotX), 0);
    }
}
