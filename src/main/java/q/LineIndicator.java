/*
 * Draws the page indicator as one bar at the bottom edge of its view, under the title bounds it
 * was last given. The navigator supplies the bounds after layout and the page position and
 * fraction on every scroll; both setters only store the value and call invalidate, and onDraw
 * computes the bar's rect from them each frame. The bar is painted either with a drawable, if one
 * was given at construction, or as a rounded rect in the per-page colour.
 */
package q;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import p.IPagerIndicator;

/**
 * A rounded line (or a drawable) along the bottom, under the current title, sliding to the next
 * one as the pages scroll.
 */
public class LineIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final Drawable mDrawable;
    /**
     * Starts empty, so nothing is drawn until onPositionDataProvide runs.
     */
    private List<Rect> mTitleBounds = Collections.emptyList();
    private List<Integer> mColors = Collections.emptyList();
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Only the value 2 changes anything; every other value, including the default 0, makes the bar
     * span the title.
     */
    private int mMode;
    /**
     * The default of 0 puts top and bottom on the same line, so nothing visible is drawn until a
     * height is set.
     */
    private float mLineHeight;
    /**
     * Read only in mode 2.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private int mPosition;
    private float mPositionOffset;

    public LineIndicator(Context context) {
        super(context);
        // Without a drawable, onDraw paints a rounded rect with mPaint.
        mDrawable = null;
    }

    public LineIndicator(Context context, @DrawableRes int drawable) {
        super(context);
        mDrawable = ContextCompat.getDrawable(context, drawable);
    }

    /**
     * Mode 2: the line is lineWidth wide, centred under the title; otherwise it spans the title.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Paces the line's left edge while paging.
     */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    /**
     * Paces the line's right edge while paging.
     */
    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    /**
     * One colour per page, repeating.
     */
    public void setColors(Integer... colors) {
        // A call with no arguments gives an empty list, and the paint then keeps its own colour.
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // Only stored; the rect is worked out in onDraw.
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds.isEmpty()) {
            return;
        }
        // Clamping makes next equal current at or past the last title, so the bar rests there.
        int last = mTitleBounds.size() - 1;
        Rect current = mTitleBounds.get(Math.min(mPosition, last));
        Rect next = mTitleBounds.get(Math.min(mPosition + 1, last));
        // Mode 2 uses the fixed width for both ends, so the bar keeps its width while it slides.
        float currentWidth = mMode == 2 ? mLineWidth : current.width();
        float nextWidth = mMode == 2 ? mLineWidth : next.width();
        float currentLeft = current.exactCenterX() - currentWidth / 2;
        float nextLeft = next.exactCenterX() - nextWidth / 2;
        // Left edge goes from current to next left by the start interpolator. Example: current
        // spans 0-100 and next 100-300 at offset 0.5, linear: left is 0 + (100 - 0) * 0.5 = 50.
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * mStartInterpolator.getInterpolation(mPositionOffset);
        // Right edge blends the two right edges by the end interpolator: 100 + (300 - 100) * 0.5 =
        // 200. In mode 2 with width 20 the same offset gives 115 to 135.
        mLineRect.right = currentLeft + currentWidth
                + (nextLeft + nextWidth - currentLeft - currentWidth) * mEndInterpolator.getInterpolation(mPositionOffset);
        // Anchored to the bottom of this view; the line height grows upward.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        // The drawable path ignores colours and radius, and the float rect is truncated to int
        // bounds.
        if (mDrawable != null) {
            mDrawable.setBounds((int) mLineRect.left, (int) mLineRect.top, (int) mLineRect.right, (int) mLineRect.bottom);
            mDrawable.draw(canvas);
            return;
        }
        if (!mColors.isEmpty()) {
            // Colours repeat by page: with 3 colours, page 4 gets 4 % 3 = 1, the second colour.
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
