// Stand-in for PanelSwitchHelper's keyboard helper (library not served): only what the app calls.
package com.effective.android.panel.utils

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

fun Activity.hideSoftInput() = KeyboardUtils.hideSoftInput(this)
