/*
 * Watches a linear list's scrolling and reports when the last item becomes fully visible. A
 * loading flag mutes reports between startLoading and endLoading, so reaching the end gives one
 * callback per load.
 */
package com.telsarel.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private boolean loading;
    private OnScrollToEndListener listener;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public final void setOnScrollToEndListener(OnScrollToEndListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the flag before scrolling, so the scroll events caused by jumping to the current last
     * position cannot report again.
     */
    public final void startLoading() {
        loading = true;
        layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
    }

    public final void endLoading() {
        loading = false;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (listener != null && !loading) {
            int itemCount = layoutManager.getItemCount();
            // An empty list never reports. With zero items, itemCount - 1 is -1, which is also
            // what findLastCompletelyVisibleItemPosition returns when nothing is fully visible.
            if (itemCount > 0) {
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem == itemCount - 1) {
                    listener.onScrollToEnd();
                }
            }
        }
    }
}
