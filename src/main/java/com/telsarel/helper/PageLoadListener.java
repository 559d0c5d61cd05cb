/*
 * Callback contract for a page's load start, finish and failure, by URL.
 */
package com.telsarel.helper;

public interface PageLoadListener {
    void onPageStartLoad(String url);

    void onPageFinished(String url);

    void onPageLoadFail(String url);
}
