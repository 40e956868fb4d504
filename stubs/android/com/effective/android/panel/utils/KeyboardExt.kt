/*
 * Stand-in for PanelSwitchHelper's keyboard helpers (com.effective.android.panel.utils), which no
 * registry here serves: the forms the app calls, each hiding the soft keyboard of the screen.
 */
package com.effective.android.panel.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

@JvmName("hideActivitySoftInput")
fun Activity.hideSoftInput() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

fun hideSoftInput(activity: Activity) = activity.hideSoftInput()

fun Fragment.hideSoftInput() {
    activity?.hideSoftInput()
}
