package webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * The WebView the map and relationship pages run in: JavaScript and DOM storage on, asset pages
 * allowed to load their own scripts and data; pinch zoom unless [zoomable] is false.
 */
@SuppressLint("SetJavaScriptEnabled")
class CustomWebView @JvmOverloads constructor(context: Context, zoomable: Boolean = true) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.setSupportZoom(zoomable)
        settings.builtInZoomControls = zoomable
        settings.displayZoomControls = false
    }
}
