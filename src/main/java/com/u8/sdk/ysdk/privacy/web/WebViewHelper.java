/*
 * Keeps one WebView, built for the most recent Context, and configures it to show static pages.
 * getWebView returns the cached view when the Context is the same object. Otherwise it drops the
 * view and calls initWebView, which creates a new one through instanceWebView and applies settings
 * with JavaScript, DOM storage, content access and geolocation turned off, plus a page client.
 * instanceWebView calls back into initWebView, so a new view's settings are applied in that nested
 * call and again after it returns.
 */
package com.u8.sdk.ysdk.privacy.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Lazily created single instance holding one WebView that dialogs reuse. A call from another Context
 * builds a new view, so an earlier Activity is not kept once another one shows a dialog.
 */
public class WebViewHelper {
    private static WebViewHelper instance;
    private WebView webview;

    public static WebViewHelper getInstance(){
        if (instance == null){
            instance = new WebViewHelper();
        }
        return instance;
    }

    public WebView getWebView(Context context) {
        // This is an identity check: an Activity that is recreated, for example after rotation, is
        // a new object and gets a new view. Clearing the field makes initWebView create that view.
        if (webview == null || webview.getContext() != context) {
            webview = null;
            initWebView(context);
        }
        return webview;
    }

    public void instanceWebView(Context context) {
        webview = new WebView(context);
        webview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        try {
            // Exceptions from the nested configuration are printed and swallowed, which can leave
            // the view created but not configured. The outer initWebView then configures it again.
            initWebView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView(Context context) {
        if (webview == null) {
            instanceWebView(context);
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setGeolocationEnabled(false);
        // The database path is a private cache directory of the application Context, and getDir
        // creates it if it does not exist.
        String dbPath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webview.setWebViewClient(new SimpleWVClient(new IWebPageListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageFinished() {
                // shrink height to the loaded content
                webview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }));
        webview.loadData("", "text/html", "UTF-8");
    }
}
