/*
 * A WebViewClient that lets the default handling run first and then forwards only the start and
 * finish events. The URL and favicon are dropped, so the listener learns when a load begins and
 * ends but not which page it was.
 */
package com.u8.sdk.ysdk.privacy.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Tells its listener when a page starts and finishes loading. */
public class SimpleWVClient extends WebViewClient {
    private final IWebPageListener listener;

    public SimpleWVClient(IWebPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished();
    }
}
