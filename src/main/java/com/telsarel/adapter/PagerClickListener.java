/*
 * Click handler fixed to one pager position; it forwards to an OnPagerClickListener that may be
 * null, in which case clicks do nothing.
 */
package com.telsarel.adapter;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {

    private int position;
    private OnPagerClickListener listener;

    public PagerClickListener(OnPagerClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPagerClick(this.position);
        }
    }
}
