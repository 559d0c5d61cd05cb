package com.telsarel.fragment;

public interface WebPageListener {
    void onPageFinished(String url);
    void onTitleChanged(String title, String url);
    void onStateChanged(String title, String url);
    void onPageStartLoad(String url);
}
