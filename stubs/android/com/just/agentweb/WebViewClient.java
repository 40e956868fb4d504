/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served): a plain WebViewClient that
 * shows AgentWeb's default indicator while a page loads.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    View indicator;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
    }
}
