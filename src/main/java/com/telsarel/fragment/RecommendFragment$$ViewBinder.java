/*
 * Connects RecommendFragment's view fields and click handlers to its inflated layout. bind looks
 * up each required view by id under the given source object through the Finder, casts it to the
 * field's type and assigns it. The quoted descriptions appear only in the error ButterKnife raises
 * when a required view is missing or has the wrong type. unbind clears the seven view fields once
 * the layout is gone, and the fragment later tests some of them for null to tell that its views no
 * longer exist.
 */
package com.telsarel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.telsarel.R;
import com.telsarel.view.LoadMoreRecyclerView;
import com.telsarel.view.MultiSwipeRefreshLayout;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ViewBinder<T> {

    /**
     * obj is the root that views are searched under, and t is the fragment whose fields receive
     * them; findRequiredView fails rather than returning null, so every field is set when bind
     * returns.
     */
    public void bind(Finder finder, final T t, Object obj) {
        t.mSwipeRefreshLayout = (MultiSwipeRefreshLayout) finder
                .castView((View) finder.findRequiredView(obj,
                        R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"),
                        R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        t.mRecyclerView = (LoadMoreRecyclerView) finder.castView(
                (View) finder.findRequiredView(obj, R.id.recyclerView, "field 'mRecyclerView'"),
                R.id.recyclerView, "field 'mRecyclerView'");
        t.mLoadingView = (View) finder.findRequiredView(obj, R.id.loading, "field 'mLoadingView'");
        t.mLoadingImageView = (ImageView) finder.castView(
                (View) finder.findRequiredView(obj, R.id.loadingImageView, "field 'mLoadingImageView'"),
                R.id.loadingImageView, "field 'mLoadingImageView'");
        View loadingFailView;
        loadingFailView = (View) finder.findRequiredView(obj, R.id.loadingFailView, "field 'mLoadingFailView' and method 'onClick'");
        t.mLoadingFailView = loadingFailView;
        // The retry view both fills a field and forwards clicks to t.onClick, which tells its two
        // click sources apart by view id.
        loadingFailView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                t.onClick(view);
            }
        });
        t.mLoadingFailTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(obj, R.id.loadingFailTextView, "field 'mLoadingFailTextView'"),
                R.id.loadingFailTextView, "field 'mLoadingFailTextView'");
        t.mTipsTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(obj, R.id.tipsTextView, "field 'mTipsTextView'"),
                R.id.tipsTextView, "field 'mTipsTextView'");
        // The back-to-top view is stored in no field, so its listener is the only link between it
        // and the fragment.
        View backToTopView = (View) finder.findRequiredView(obj, R.id.backToTopImageView, "method 'onClick'");
        backToTopView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                t.onClick(view);
            }
        });
    }

    /**
     * Only the fields are reset here; the listeners set in bind stay on their views.
     */
    public void unbind(T t) {
        t.mSwipeRefreshLayout = null;
        t.mRecyclerView = null;
        t.mLoadingView = null;
        t.mLoadingImageView = null;
        t.mLoadingFailView = null;
        t.mLoadingFailTextView = null;
        t.mTipsTextView = null;
    }
}
