package app.ui

import android.text.style.ClickableSpan

/**
 * A piece of text shown in [color] that runs [clickableSpan] when tapped.
 */
data class ClickableSegment(val text: String, val color: Int, val clickableSpan: ClickableSpan)
