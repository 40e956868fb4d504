package app.ui

import android.os.SystemClock
import android.view.View

/**
 * Click throttling: a tap within MIN_INTERVAL ms of the last handled one is dropped.
 */
object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = -MIN_INTERVAL

    /**
     * True when this click is to be handled, i.e. it comes at least MIN_INTERVAL ms after the last
     * click handled through this check anywhere in the app.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until MIN_INTERVAL) {
            return false
        }
        lastClickTime = now
        return true
    }

    /**
     * Runs block for a tap on view unless the view's last handled tap was under MIN_INTERVAL ms ago.
     */
    fun setThrottledClickListener(view: View?, block: (View) -> Unit) {
        var lastClickTime = -MIN_INTERVAL
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime !in 0 until MIN_INTERVAL) {
                lastClickTime = now
                block(it)
            }
        }
    }
}

fun View.setThrottledClickListener(block: (View) -> Unit) = ClickUtils.setThrottledClickListener(this, block)
