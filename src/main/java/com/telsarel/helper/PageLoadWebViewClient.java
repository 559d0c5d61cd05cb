/*
 * Keeps every navigation inside the same WebView and reports load start, finish and failure to a
 * PageLoadListener, which must be non-null.
 */
package com.telsarel.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageLoadWebViewClient extends WebViewClient {
    private static final String TAG = PageLoadWebViewClient.class.getSimpleName();
    private long lastStartTime;
    private PageLoadListener listener;

    public PageLoadWebViewClient(PageLoadListener pageLoadListener) {
        listener = pageLoadListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads each URL in this view and returns true, so no link is handed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStartLoad(url);
        lastStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hides the WebView before reporting, so the failed page's error content is not shown.
        view.setVisibility(View.GONE);
        listener.onPageLoadFail(failingUrl);
    }
}
