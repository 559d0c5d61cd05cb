/*
 * Holds a banner page's image view, stored as the page view's tag for reuse.
 */
package com.telsarel.adapter;

import com.android.volley.toolbox.NetworkImageView;

final class PagerViewHolder {

    NetworkImageView imageView;
}
