/*
 * Supplies banner pages to a recycling pager, one NetworkImageView per ArticleInfo, loading img,
 * or small when img is empty, through the shared image loader. getCount and getView share the
 * infiniteLoop flag: in loop mode the page count is effectively endless and each position wraps
 * onto the list. notifyDataSetChanged and getItemPosition share pendingRefreshCount, so pages
 * already shown are rebuilt after the data changes. Clicks go to a PagerClickListener made for
 * each page, which reports the pager position to the registered OnPagerClickListener.
 */
package com.telsarel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.util.AppBootstrap;
import com.telsarel.view.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends RecyclingPagerAdapter {

    /**
     * 总条目
     */
    private List<ArticleInfo> items;
    /**
     * When true, getCount reports Integer.MAX_VALUE and getView reduces positions modulo the list
     * size; the constructor starts it as false.
     */
    private boolean infiniteLoop;

    /**
     * This may stay null, and PagerClickListener then ignores clicks.
     */
    private OnPagerClickListener pagerClickListener;

    public BannerPagerAdapter(List<ArticleInfo> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<ArticleInfo>();
        }
        this.infiniteLoop = false;
    }

    public void setOnPagerClickListener(OnPagerClickListener pagerClickListener) {
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    public int getCount() {
        // In infinite mode the pager reports Integer.MAX_VALUE pages and positions wrap onto the
        // list.
        // An empty list has no pages in either mode, so nothing divides by its size.
        return infiniteLoop && !items.isEmpty() ? Integer.MAX_VALUE : items.size();
    }

    // number of pages still to be reported as changed, so the pager rebuilds them
    private int pendingRefreshCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // Each of the next items.size() getItemPosition calls answers POSITION_NONE, so the pager
        // destroys and recreates those pages with the new data; later calls fall back to the
        // inherited answer.
        pendingRefreshCount = items.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        PagerViewHolder holder;
        if (convertView == null) {
            holder = new PagerViewHolder();
            Context context = container.getContext();
            NetworkImageView imageView = new NetworkImageView(context);
            convertView = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView = imageView;
            convertView.setTag(holder);
        } else {
            holder = (PagerViewHolder) convertView.getTag();
        }
        // With infiniteLoop on and 3 items, position 7 maps to 7 % 3 = 1.
        ArticleInfo pagerInfo = this.items.get(infiniteLoop ? position % this.items.size() : position);
        if (null != pagerInfo) {
            // 当前item需要显示的图片
            String url = TextUtils.isEmpty(pagerInfo.img) ? pagerInfo.small : pagerInfo.img;

            holder.imageView.setImageUrl(url, AppBootstrap.getImageLoader());
            // The listener receives the raw pager position, not the wrapped list index, so in loop
            // mode the receiver has to reduce it by the list size.
            holder.imageView.setOnClickListener(new PagerClickListener(pagerClickListener, position));
        } else {
            // A null entry gets no click handler, which also clears one left by an earlier use of
            // the recycled view.
            holder.imageView.setOnClickListener(null);
        }

        return convertView;
    }

    public boolean isInfiniteLoop() {
        return this.infiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BannerPagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }
}
