/*
 * Plain holder wrapping the header or loading-more view, which BaseRecyclerAdapter never fills.
 */
package com.telsarel.adapter;

import android.view.View;

final class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
