/*
 * Sends toast requests to ToastHelper based on the argument type. An Int is treated as a resource
 * id, a String as text, and any other type is ignored.
 */
package app.ui

import chat.ToastHelper
import android.text.TextUtils

object AlertToast {
private val TAG by lazy { getBaseTag() }

fun showBottom(any:Any) {
    if(any is Int)
        ToastHelper.showBottomResId(any)
    else if(any is String)
        ToastHelper.showBottom(any)
}

fun show(any:Any) {
    if(any is Int)
        ToastHelper.showBottomResId(any)
    else if(any is String)
        ToastHelper.showBottom(any)
}

/**
 * Unlike the two methods above, skips empty strings.
 */
fun showCenter(any:Any) {
    if(any is Int)
        ToastHelper.showCenterResId(any)
    else if(any is String && !TextUtils.isEmpty(any))
        ToastHelper.showCenter(any)
}

private fun getBaseTag(): String {
    return "BaseCommonEClass"
}
}
