/*
 * Loads a page into a delegate's WebView through one shared router instance. Network and asset
 * URLs pass through unchanged, while any other string is treated as a path under the app's bundled
 * assets. A missing WebView makes the load throw instead of doing nothing.
 */
package com.zenrolix.kangwu.delegates.web.route;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.zenrolix.kangwu.delegates.web.WebDelegate;

/**
 * Web 控制器
 */
public class WebRouter {

    private WebRouter() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final WebRouter INSTANCE = new WebRouter();
    }

    public static WebRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 加载网页
     */
    public final void load(WebDelegate delegate, String url) {
        dispatch(delegate.getWebView(), url);
    }

    /**
     * 分发网页
     */
    private void dispatch(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url)) {
            loadUrl(view, url);
        } else {
            loadAssetUrl(view, url);
        }
    }

    /**
     * 加载网页
     */
    private void loadUrl(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        } else {
            throw new NullPointerException("WebView is null!");
        }
    }

    /**
     * 加载本地网页
     */
    private void loadAssetUrl(WebView view, String url) {
        loadUrl(view, "file:///android_asset/" + url);
    }
}
