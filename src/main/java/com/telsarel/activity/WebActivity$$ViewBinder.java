/*
 * Fills WebActivity's view fields when ButterKnife.bind runs and clears them again on unbind. Each
 * lookup searches the given source for a view id, then casts the view to the declared type of the
 * field it is assigned to. The quoted text names the field in any error the finder raises.
 */
package com.telsarel.activity;

import android.view.View;

public class WebActivity$$ViewBinder<T extends com.telsarel.activity.WebActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when a view is absent, so a layout missing any of these ten ids fails
   * at bind time instead of leaving a null field; the lookups are independent of one another and
   * their order does not matter.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492952, "field 'mWebContainer'");
    target.mWebContainer = finder.castView(view, 2131492952, "field 'mWebContainer'");
    view = finder.findRequiredView(source, 2131492954, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, 2131492954, "field 'mLoadingView'");
    view = finder.findRequiredView(source, 2131492951, "field 'mShareButton'");
    target.mShareButton = finder.castView(view, 2131492951, "field 'mShareButton'");
    view = finder.findRequiredView(source, 2131492979, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, 2131492979, "field 'mBackButton'");
    view = finder.findRequiredView(source, 2131492978, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131492978, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131492980, "field 'mShareButtonTopRight'");
    target.mShareButtonTopRight = finder.castView(view, 2131492980, "field 'mShareButtonTopRight'");
    view = finder.findRequiredView(source, 2131492962, "field 'mLoadingFailView'");
    target.mLoadingFailView = finder.castView(view, 2131492962, "field 'mLoadingFailView'");
    view = finder.findRequiredView(source, 2131492950, "field 'mHeaderOfArticle'");
    target.mHeaderOfArticle = finder.castView(view, 2131492950, "field 'mHeaderOfArticle'");
    view = finder.findRequiredView(source, 2131492953, "field 'mFullscreenContainer'");
    target.mFullscreenContainer = finder.castView(view, 2131492953, "field 'mFullscreenContainer'");
    view = finder.findRequiredView(source, 2131492955, "field 'mLoadingProgressBar'");
    target.mLoadingProgressBar = finder.castView(view, 2131492955, "field 'mLoadingProgressBar'");
  }

  /**
   * Only drops the references; the views themselves stay in the layout. Every field assigned in
   * bind must be cleared here too, so adding a binding means editing both methods.
   */
  @Override public void unbind(T target) {
    target.mWebContainer = null;
    target.mLoadingView = null;
    target.mShareButton = null;
    target.mBackButton = null;
    target.mTitle = null;
    target.mShareButtonTopRight = null;
    target.mLoadingFailView = null;
    target.mHeaderOfArticle = null;
    target.mFullscreenContainer = null;
    target.mLoadingProgressBar = null;
  }
}
