/*
 * Stand-in for PanelSwitchHelper's panel views (see PanelSwitchHelper.kt): a PanelContainer holds
 * PanelViews; each PanelView names the view that opens it with the attribute panel_trigger.
 */
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

interface IPanelView

class PanelContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class PanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IPanelView {
    val triggerId: Int = context.resources.getIdentifier("panel_trigger", "attr", context.packageName).let { attr ->
        if (attr == 0) View.NO_ID
        else context.obtainStyledAttributes(attrs, intArrayOf(attr)).run { getResourceId(0, View.NO_ID).also { recycle() } }
    }
}
