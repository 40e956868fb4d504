/*
 * Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview), which no registry
 * here serves: a column of items with the selected one in the middle. Dragging scrolls it; on
 * release it rests on the nearest item and reports that item when it changed. Setting data or a
 * position reports nothing.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    /** Pixels dragged away from the selected item, positive towards later items. */
    private float scrollOffset;
    private float lastY;
    private OnWheelChangedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = Math.round(36 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<?> getData() {
        return data;
    }

    /** Keeps the selected position where it still fits the new items. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        currentPosition = Math.max(0, Math.min(currentPosition, this.data.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getDefaultPosition() {
        return currentPosition;
    }

    /** Selects the item at position; a position outside the items is ignored. */
    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) {
            currentPosition = position;
            scrollOffset = 0;
            invalidate();
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentPosition + i;
            if (index >= 0 && index < data.size()) {
                paint.setAlpha(i == 0 ? 255 : 110);
                canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f,
                        baseline + i * itemHeight - scrollOffset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(this, 1);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                // The wheel stops at its first and last items.
                scrollOffset = Math.max(-currentPosition * itemHeight,
                        Math.min((data.size() - 1 - currentPosition) * itemHeight, scrollOffset));
                if (listener != null) {
                    listener.onWheelScrolled(this, Math.round(scrollOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentPosition + Math.round(scrollOffset / itemHeight);
                scrollOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(this, 0);
                }
                if (target != currentPosition) {
                    currentPosition = target;
                    if (listener != null) {
                        listener.onWheelSelected(this, target);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
