package app.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object LinkTextHelper {
    /**
     * Shows text with the first occurrence of each [ClickableSegment]'s text coloured and tappable.
     * Segments not found in text, and other span objects, are skipped.
     */
    fun setClickableText(textView: TextView, text: String, spans: List<Any>) {
        val spannable = SpannableString(text)
        for (segment in spans.filterIsInstance<ClickableSegment>()) {
            val start = text.indexOf(segment.text)
            if (start < 0) continue
            val end = start + segment.text.length
            spannable.setSpan(segment.clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(segment.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
