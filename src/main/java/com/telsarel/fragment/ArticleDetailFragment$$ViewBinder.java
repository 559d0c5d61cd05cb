/*
 * Wires ArticleDetailFragment's five view fields to views looked up by resource id in the given
 * source, and clears them again in unbind. bind must run before the fragment touches those fields.
 */
package com.telsarel.fragment;

import android.view.View;

public class ArticleDetailFragment$$ViewBinder<T extends ArticleDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so a layout missing
    // any of these views stops binding.
    view = finder.findRequiredView(source, 2131492952, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131492952, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131492953, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, 2131492953, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, 2131492954, "field 'mLoadingView'");
    // A plain View field needs no cast.
    target.mLoadingView = view;
    view = finder.findRequiredView(source, 2131492961, "field 'mLoadingImageView'");
    target.mLoadingImageView = finder.castView(view, 2131492961, "field 'mLoadingImageView'");
    view = finder.findRequiredView(source, 2131492962, "field 'mLoadFailedView'");
    target.mLoadFailedView = view;
  }

  /**
   * Drops the references so the fragment no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mVideoContainer = null;
    target.mLoadingView = null;
    target.mLoadingImageView = null;
    target.mLoadFailedView = null;
  }
}
