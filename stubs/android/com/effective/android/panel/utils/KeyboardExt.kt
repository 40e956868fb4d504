/* Stand-in for PanelSwitchHelper's keyboard helpers (see PanelSwitchHelper.kt): hide the soft keyboard. */
package com.effective.android.panel.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideSoftInput() {
    activity?.hideSoftInput()
}

fun Activity.hideSoftInput() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideSoftInputOf")
fun hideSoftInput(activity: Activity) = activity.hideSoftInput()
