/*
 * Creates its WebView on first request and reuses it; before the delegate has a context,
 * getWebView returns null.
 */
package com.zenrolix.kangwu.delegates.web;

import android.webkit.WebView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;

/**
 * 网页页面：持有一个 WebView，由 WebRouter 加载地址
 */
public abstract class WebDelegate extends KangwuDelegate {

    private WebView webView = null;

    public WebView getWebView() {
        if (webView == null && getContext() != null) {
            webView = new WebView(getContext());
        }
        return webView;
    }
}
