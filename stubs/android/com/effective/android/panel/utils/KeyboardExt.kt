/*
 * Stand-in for PanelSwitchHelper's keyboard helpers (com.effective.android.panel), which no
 * registry here serves: hideSoftInput() in a Fragment closes the soft keyboard of its view.
 */
package com.effective.android.panel.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideSoftInput() {
    val view = view ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
