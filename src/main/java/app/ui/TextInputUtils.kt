/*
 * When no context is given, resources are read through the application context. setStringRes
 * passes the view's own context, so the string resolves as it does for that view.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.meldator.onelion.ui.MyApp

/**
 * Resource reads that fall back to the application context when none is given.
 */
object TextInputUtils {

    /**
     * A non-null context is always used as given, even an activity that is finishing.
     */
    fun getStringSafe(context: Context?, @StringRes id: Int): String {
        return (context ?: MyApp.getMyApp()).getString(id)
    }

    fun getColorCompat(context: Context?, @ColorRes id: Int): Int {
        return ContextCompat.getColor(context ?: MyApp.getMyApp(), id)
    }

    fun setStringRes(textView: TextView, @StringRes id: Int) {
        textView.text = getStringSafe(textView.context, id)
    }
}
