/* Stand-in for PanelSwitchHelper's OnPanelChangeListener (see PanelSwitchHelper.kt). */
package com.effective.android.panel.interfaces.listener

import com.effective.android.panel.view.panel.IPanelView

interface OnPanelChangeListener {
    fun onKeyboard()

    fun onNone()

    fun onPanel(view: IPanelView?)

    fun onPanelSizeChange(view: IPanelView?, isLandscape: Boolean, w: Int, h: Int, oldW: Int, oldH: Int)
}
