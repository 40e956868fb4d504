/*
 * Builds two clickable text segments in the link color: the user label first, then the privacy
 * label. A click on either opens the /app/WebViewActivity route with a URL under the key
 * Web_loadUrl. The first segment sets that extra through a Postcard callback, while the second
 * passes it with navigateWithArg.
 */
package cn.meldator.onelion.model

import android.text.style.ClickableSpan
import android.view.View
import app.chat.UrlConstants
import app.ui.ClickableSegment
import app.ui.TextInputUtils
import res.ColorIds
import res.StringResources
import java.util.LinkedList

class WelcomeViewModel : AppViewModel() {

    fun buildSpanList(): List<ClickableSegment> {
        val userLabel = TextInputUtils.getStringSafe(null, StringResources.userLabel)
        val privacyLabel = TextInputUtils.getStringSafe(null, StringResources.privacyLabel)
        val spanColor = TextInputUtils.getColorCompat(null, ColorIds.linkColor)

        // Insertion order is the order of the returned list: user segment first, privacy segment
        // second.
        val segments = LinkedList<ClickableSegment>()
        segments.add(
            ClickableSegment(
                text = userLabel,
                color = spanColor,
                clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // UrlConstants.userUrl is read when the click happens, not when the list
                        // is built.
                        navigateWithCallback("/app/WebViewActivity") { postcard ->
                            postcard.withString("Web_loadUrl", UrlConstants.userUrl)
                        }
                    }
                }
            )
        )

        // Read once here, so a click on the privacy segment uses this captured value rather than
        // reading UrlConstants again.
        val privacyUrl = UrlConstants.privacyUrl

        segments.add(
            ClickableSegment(
                text = privacyLabel,
                color = spanColor,
                clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        navigateWithArg("/app/WebViewActivity" ,"Web_loadUrl", privacyUrl)
                    }
                }
            )
        )

        return segments
    }


}
