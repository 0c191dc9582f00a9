/*
 * Shows a titled web page whose progress bar follows loading. The title and url pass from
 * newInstance to onCreate through the argument Bundle. initWidgets reads them from the fields, so
 * it depends on onCreate having run first.
 */
package com.zenrolix.kangwu.ui.progressweb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.ui.R;

/**
 * Web page with a title bar and a progress bar that shows while the page loads. Links open in the
 * same view.
 */
public class ProgressWebDelegate extends KangwuDelegate {

    private String title;
    private String url;

    public static ProgressWebDelegate newInstance(String title, String url) {
        ProgressWebDelegate delegate = new ProgressWebDelegate();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back; a mismatch leaves both fields null.
        args.putString("web_title", title);
        args.putString("web_url", url);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay null. The toolbar then gets a null title and no page
        // loads, because of the url check in initWidgets.
        if (getArguments() != null) {
            title = getArguments().getString("web_title");
            url = getArguments().getString("web_url");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_progress_web;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setToolbarTitle(title);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        WebView webView = (WebView) rootView.findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Giving the WebView its own WebViewClient keeps navigations inside this view rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar hides at 100 and shows again when a later
                // navigation reports less; a report of 40, for example, shows the bar at 40%.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
