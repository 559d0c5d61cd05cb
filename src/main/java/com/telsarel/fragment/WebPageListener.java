/*
 * Callbacks reporting page-load start, page-load finish, and title or state changes, each keyed by
 * URL.
 */
package com.telsarel.fragment;

public interface WebPageListener {
    void onPageFinished(String url);
    void onTitleChanged(String url, String title);
    void onStateChanged(String url, String title);
    void onPageStartLoad(String url);
}
