/*
 * Builds a banner from an inflated container that holds an auto-scrolling pager. It forwards
 * adapter, scroll timing, page and listener calls to that pager, sizes the container, and lets
 * callers stack extra views, such as a page indicator, over the pager. Callers place
 * getContentView in their own hierarchy. setAdapter must run before notifyDataSetChanged, which
 * goes through the stored adapter.
 */
package com.telsarel.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.telsarel.R;

public final class BannerLayout {

    public enum Position {
        BOTTOM;
    }

    private PagerAdapter adapter;
    private ViewGroup rootView;
    private AutoScrollViewPager viewPager;

    public BannerLayout(Context context) {
        this(LayoutInflater.from(context), null);
    }

    /**
     * Inflates without attaching, so the caller decides where the root goes. The pager is looked
     * up once here and reused by every forwarding method.
     */
    public BannerLayout(LayoutInflater inflater, ViewGroup parent) {
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_banner_container, parent, false);
        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.vpager_banner);
    }

    public final View getContentView() {
        return rootView;
    }

    public final void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Takes a dimension resource id, not pixels, and converts it to whole pixels. It edits the
     * existing layout params, so the root must already have them: it gets them when inflated
     * against a parent or once it is added to one.
     */
    public final void setBannerHeight(int dimenRes) {
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = rootView.getContext().getResources().getDimensionPixelOffset(dimenRes);
        rootView.setLayoutParams(params);
    }

    public final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public final void setInterval(long interval) {
        viewPager.setInterval(interval);
    }

    public final void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    public final void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

    public final void addOnPageChangeListener(ViewPager.SimpleOnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public final void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public final int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * For BOTTOM the view gets full-width, wrap-content relative-layout params pinned to the
     * container's bottom edge, so it overlays the pager's lower part. It is added after the pager,
     * so it is drawn above it.
     */
    public final void addSummaryView(View view, Position position) {
        switch (position) {
            case BOTTOM:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(params);
                break;
        }
        rootView.addView(view);
    }
}
