/*
 * Forwards page title and load progress from a WebView to a WebChromeListener. Every file-chooser
 * request, old or new style, is routed into one of two hook methods, which are empty in this
 * class. The four-argument constructor also keeps the activity, WebView and fullscreen container;
 * the one-argument form leaves them null.
 */
package com.telsarel.helper;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.VideoView;

/**
 * The base class for Web Chrome clients, settings and some common
 * methods for web chrome clients
 */
public class BaseWebChromeClient extends WebChromeClient {
    private static final String TAG = "BaseWebChromeClient";
    /**
     * May be null; the callbacks check it before forwarding.
     */
    public WebChromeListener mListener;
    private Activity mActivity;
    private boolean isFullScreen;

    private WebView mWebView;
    private ViewGroup mFullscreenContainer;
    private CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private VideoView mVideoView;

    private int mOriginalOrientation;

    public BaseWebChromeClient(WebChromeListener listener) {
        this.mListener = listener;
    }

    public BaseWebChromeClient(WebChromeListener listener, Activity activity, WebView webView, ViewGroup fullscreenContainer) {
        this.mListener = listener;
        this.mActivity = activity;
        mWebView = webView;
        mFullscreenContainer = fullscreenContainer;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    // 3.0 +
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // These overloads are not part of the public WebChromeClient API; older WebView versions
        // call them by signature, and all three route to startFileChooserForPreVersion.
        startFileChooserForPreVersion(valueCallback);
    }

    // 3.0--
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        startFileChooserForPreVersion(valueCallback);
    }

    // 4.1 +
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        startFileChooserForPreVersion(valueCallback);
    }

    // For Android 5.0+
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        startFileChooserForLollipop(filePathCallback, fileChooserParams);
        // Returning true tells WebView that this client takes charge of filePathCallback and will
        // deliver the chosen files through it.
        return true;
    }

    /**
     * Empty here, so a file request has no effect unless this method is overridden.
     */
    public void startFileChooserForLollipop(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    }

    public void startFileChooserForPreVersion(ValueCallback<Uri> valueCallback) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Passes the view's current URL together with the progress value, which runs from 0 to
        // 100.
        if (mListener != null)
            mListener.onProgressChanged(view.getUrl(), newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mListener != null)
            mListener.onTitleChanged(view.getUrl(), title);
    }
}
