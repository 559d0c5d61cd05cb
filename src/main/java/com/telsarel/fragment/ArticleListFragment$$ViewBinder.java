/*
 * Binds the views of an ArticleListFragment layout to that fragment's fields through ButterKnife's
 * Finder, and clears them again. bind looks up each required view by id in the source and casts it
 * where the field has a narrower type than View. It also routes clicks on the failure view to the
 * fragment's onClick through a DebouncingOnClickListener. unbind nulls the same eight fields, so
 * the fragment keeps no view references after its layout is gone.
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

public class ArticleListFragment$$ViewBinder<T extends ArticleListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The string passed with each id names the field, and
    // the method for the click view, so ButterKnife can say which binding failed when a view is
    // missing.
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    // mLoadingView is declared as a plain View, so the found view is stored without a cast.
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.image_view_loading, "field 'mLoadingImageView'");
    target.mLoadingImageView = finder.castView(view, R.id.image_view_loading, "field 'mLoadingImageView'");
    view = finder.findRequiredView(source, R.id.view_loading_fail, "field 'mLoadingFailView' and method 'onClick'");
    target.mLoadingFailView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_loading_fail, "field 'mLoadingFailTextView'");
    target.mLoadingFailTextView = finder.castView(view, R.id.text_view_loading_fail, "field 'mLoadingFailTextView'");
    view = finder.findRequiredView(source, R.id.image_view_loading_fail, "field 'mLoadingFailImageView'");
    target.mLoadingFailImageView = finder.castView(view, R.id.image_view_loading_fail, "field 'mLoadingFailImageView'");
    view = finder.findRequiredView(source, R.id.text_view_tips, "field 'mTipsTextView'");
    target.mTipsTextView = finder.castView(view, R.id.text_view_tips, "field 'mTipsTextView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listener set in bind is not removed.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mLoadingImageView = null;
    target.mLoadingFailView = null;
    target.mLoadingFailTextView = null;
    target.mLoadingFailImageView = null;
    target.mTipsTextView = null;
  }
}
