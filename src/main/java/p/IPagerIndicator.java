package p;

import android.graphics.Rect;

import java.util.List;

/**
 * The indicator a navigator draws over its titles and moves with the pages.
 */
public interface IPagerIndicator {
    /**
     * Bounds of each title, in order, in the indicator's own coordinates; given after each layout.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    /**
     * The pages stand positionOffset (0..1) of the way from position to position + 1.
     */
    void onPageScrolled(int position, float positionOffset);
}
