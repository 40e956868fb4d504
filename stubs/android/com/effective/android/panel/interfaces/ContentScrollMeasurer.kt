/* Stand-in for PanelSwitchHelper's ContentScrollMeasurer (see PanelSwitchHelper.kt). */
package com.effective.android.panel.interfaces

interface ContentScrollMeasurer {
    fun getScrollDistance(defaultValue: Int): Int

    fun getScrollViewId(): Int
}
