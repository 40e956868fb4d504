/*
 * Supplies a tab strip with its title views and a line indicator, built from string resource ids
 * or from a ready list of titles. The constructors set the title list, the selected and unselected
 * colors and text sizes, optional scaling and an optional indicator drawable. getTitleView uses
 * these fields when a tab is selected, deselected or scrolled past. The selected tab is drawn
 * thicker and in the selected size and color. If scaling is on, a tab shrinks while it is left and
 * grows back while it is entered. A tap passes the tab's position to the registered listener.
 */
package cn.meldator.onelion.adapt;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import res.ColorIds;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.List;

import p.BaseIndicatorAdapter;
import p.IPagerIndicator;
import p.IPagerTitleView;

import o.UiUtil;
import q.LineIndicator;
import s.CommonPagerTitleView;

public class IndicatorAdapt extends BaseIndicatorAdapter {
    /**
     * Tab labels in display order; getCount and getTitleView both index into this list by tab
     * position.
     */
    private final List<String> mtitles = new ArrayList<>();
    /**
     * Per-tab counts; updateNumbers replaces the whole list at once.
     */
    private final List<Long> numbers = new ArrayList<>();
    /**
     * Applied in onSelected; a value of -1 there makes the title fall back to ColorIds.g.
     */
    private final int mSelectedColor;
    /**
     * Applied in onDeselected; a value of -1 there makes the title fall back to ColorIds.c.
     */
    private final int mNormalColor;
    /**
     * Scale a title reaches when fully left, e.g. leavePercent 0.5 gives 1 + (0.75 - 1) * 0.5 =
     * 0.875.
     */
    private final float mMinScale = 0.75f;
    private OnIndicatorTapClickListener mListener = null;
    private boolean scaleText = false;
    @DimenRes
    private int noSelectSize = DimenIds.e;
    @DimenRes
    private int selectSize = DimenIds.f;
    @DrawableRes
    private int mDrawable = -1;

    public IndicatorAdapt(Context context, int[] titleIds) {
        // Delegates with scaling off, so titles never shrink on scroll.
        this(context, titleIds, false);
    }

    /**
     * The selected size comes before the unselected one here, the reverse of the List overload's
     * (noSelectSize, selectSize) order.
     */
    public IndicatorAdapt(Context context, int[] titleIds, int selectSize, int noSelectSize) {
        this(context, titleIds, false);
        this.noSelectSize = noSelectSize;
        this.selectSize = selectSize;
    }

    public IndicatorAdapt(Context context, int[] titleIds, boolean scaleText) {
        // Each id is resolved to text now, so the titles stay fixed for this adapter's life.
        for (int i = 0, len = titleIds.length; i < len; i++) {
            mtitles.add(context.getString(titleIds[i]));
        }
        mSelectedColor = ContextCompat.getColor(context, ColorIds.a);
        mNormalColor = ContextCompat.getColor(context, ColorIds.c);
        this.scaleText = scaleText;
    }

    public IndicatorAdapt(Context context, List<String> titles, boolean scaleText) {
        mtitles.addAll(titles);
        mSelectedColor = ContextCompat.getColor(context, ColorIds.a);
        mNormalColor = ContextCompat.getColor(context, ColorIds.c);
        this.scaleText = scaleText;
    }

    /**
     * Scaling is forced off, and a drawable other than -1 switches getIndicator to the larger
     * drawable-based indicator.
     */
    public IndicatorAdapt(Context context, List<String> titles, @DrawableRes int drawable) {
        mtitles.addAll(titles);
        mSelectedColor = ContextCompat.getColor(context, ColorIds.a);
        mNormalColor = ContextCompat.getColor(context, ColorIds.c);
        this.scaleText = false;
        mDrawable = drawable;
    }

    /**
     * 带数量列表
     */
    public IndicatorAdapt(Context context, List<String> titles, List<Long> counts, boolean scaleText) {
        mtitles.addAll(titles);
        numbers.addAll(counts);
        mSelectedColor = ContextCompat.getColor(context, ColorIds.a);
        mNormalColor = ContextCompat.getColor(context, ColorIds.c);
        this.scaleText = scaleText;
    }

    /**
     * 用于用户自定义新字体颜色
     */
    public IndicatorAdapt(Context context, List<String> titles, boolean scaleText, @DimenRes int noSelectSize, @DimenRes int selectSize, @ColorInt int selectedColor, @ColorInt int normalColor, @DrawableRes int mDrawable) {
        mtitles.addAll(titles);
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        this.noSelectSize = noSelectSize;
        this.selectSize = selectSize;
        this.scaleText = scaleText;
        this.mDrawable = mDrawable;
    }

    public IndicatorAdapt(Context context, List<String> titles, @DimenRes int noSelectSize, @DimenRes int selectSize) {
        this(context, titles, false);
        this.noSelectSize = noSelectSize;
        this.selectSize = selectSize;
    }

    /**
     * 新字体大小
     */
    public IndicatorAdapt(Context context, List<String> titles, boolean scaleText, int size) {
        mtitles.addAll(titles);
        mSelectedColor = ContextCompat.getColor(context, ColorIds.c);
        mNormalColor = ContextCompat.getColor(context, ColorIds.a);
        this.scaleText = scaleText;
        this.noSelectSize = size;
        this.selectSize = size;
    }

    /**
     * 用于用户自定义新字体颜色
     */
    public IndicatorAdapt(Context context, List<String> titles, boolean scaleText, int selectedColor, int normalColor, int size) {
        mtitles.addAll(titles);
        this.noSelectSize = size;
        this.selectSize = size;
        this.mSelectedColor = selectedColor;
        this.mNormalColor = normalColor;
        this.scaleText = scaleText;
    }

    /**
     * onSelected reads this field on each call, so the change applies at the next selection, also
     * on title views that already exist.
     */
    public void setSelectSize(int size) {
        this.selectSize = size;
    }

    @Override
    public int getCount() {
        return mtitles != null ? mtitles.size() : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineIndicator indicator;
        if (mDrawable != -1) {
            indicator = new LineIndicator(context, mDrawable);
            indicator.setMode(2);
            indicator.setLineHeight(UiUtil.dpToPx(context, 12));
            indicator.setLineWidth(UiUtil.dpToPx(context, 22));
            indicator.setRoundRadius(UiUtil.dpToPx(context, 0));
        } else {
            indicator = new LineIndicator(context);
            indicator.setMode(2);
            indicator.setLineHeight(UiUtil.dpToPx(context, 4));
            indicator.setLineWidth(UiUtil.dpToPx(context, 10));
            indicator.setRoundRadius(UiUtil.dpToPx(context, 2));
        }
        // The start and end interpolators are given to the indicator to shape its motion between
        // tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(context.getResources().getColor(ColorIds.b));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View titleV = LayoutInflater.from(context).inflate(LayoutIds.p, titleView, false);
        final TextView titleText = titleV.findViewById(ViewIds.M2);
        titleText.setText(mtitles.get(position));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(noSelectSize));
        titleText.setTextColor(ContextCompat.getColor(context, ColorIds.c));
        titleView.setContentView(titleV);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                if (mSelectedColor != -1) {
                    titleText.setTextColor(mSelectedColor);
                } else {
                    titleText.setTextColor(ContextCompat.getColor(context, ColorIds.g));
                }
                // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels;
                // the default sp unit would scale the size a second time.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(selectSize));
                // A 1.1px stroke with FILL_AND_STROKE thickens the glyphs; onDeselected sets the
                // width back to 0 to restore normal weight.
                titleText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                titleText.getPaint().setStrokeWidth(1.1f);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                if (mNormalColor != -1) {
                    titleText.setTextColor(mNormalColor);
                } else {
                    titleText.setTextColor(ContextCompat.getColor(context, ColorIds.c));
                }
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(noSelectSize));
                titleText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                titleText.getPaint().setStrokeWidth(0f);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                if (scaleText) {
                    // The pivot sits on the side the movement comes from, so the title shrinks
                    // away from it; leavePercent 1 gives a scale of 0.75.
                    titleText.setPivotX(leftToRight ? 0 : titleText.getMeasuredWidth());
                    titleText.setPivotY(titleText.getMeasuredHeight() * 0.5f);
                    titleText.setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
                    titleText.setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                if (scaleText) {
                    titleText.setPivotX(leftToRight ? titleText.getMeasuredWidth() : 0);
                    titleText.setPivotY(titleText.getMeasuredHeight() * 0.5f);
                    // This is the inverse of onLeave: enterPercent 0 gives 0.75 and enterPercent 1
                    // gives a full 1.0.
                    titleText.setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
                    titleText.setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
                }
            }
        });
        // The listener is read at tap time, so one set after the views are built still gets the
        // captured position.
        titleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTabClick(position);
            }
        });
        return titleView;
    }

    public List<String> getTitles() {
        return mtitles;
    }

    public void setOnIndicatorTapClickListener(OnIndicatorTapClickListener listener) {
        this.mListener = listener;
    }

    public void updateNumbers(List<Long> numbersList) {
        // The counts are replaced wholesale, then notifyDataSetChanged makes the base adapter
        // refresh the tabs.
        numbers.clear();
        numbers.addAll(numbersList);
        notifyDataSetChanged();
    }

    public interface OnIndicatorTapClickListener {
        void onTabClick(int index);
    }
}
