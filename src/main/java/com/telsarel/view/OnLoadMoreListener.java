/*
 * Callback a list uses to ask its owner for the next batch of items.
 */
package com.telsarel.view;

public interface OnLoadMoreListener {

    void onLoadMore();
}
