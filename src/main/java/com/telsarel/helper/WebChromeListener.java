/*
 * Callback contract for a page's title and load progress, keyed by URL.
 */
package com.telsarel.helper;

public interface WebChromeListener {
    //当收到页面标题时调用
    void onTitleChanged(String url, String title);

    //当进度改变时调用
    void onProgressChanged(String url, int newProgress);
}
