/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): the platform client
 * plus the old file-chooser hooks that subclasses override (no WebView calls them now).
 */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
    }

    @SuppressWarnings("rawtypes")
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }
}
