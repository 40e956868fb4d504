/*
 * Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview), which no registry
 * here serves: what a wheel reports. The stand-in wheel does not loop, so it never calls
 * onWheelLoopFinished.
 */
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** offset: pixels dragged away from the selected item, positive towards later items. */
    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    /** state: 1 while a finger drags the wheel, 0 when it rests. */
    void onWheelScrollStateChanged(WheelView view, int state);

    void onWheelLoopFinished(WheelView view);
}
