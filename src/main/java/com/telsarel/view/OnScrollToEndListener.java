/*
 * Callback fired when a scrolling list has fully shown its last item.
 */
package com.telsarel.view;

public interface OnScrollToEndListener {

    void onScrollToEnd();
}
