/* Stand-in for PanelSwitchHelper's content container (see PanelSwitchHelper.kt): its edit text opens the keyboard. */
package com.effective.android.panel.view.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LinearContentContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
