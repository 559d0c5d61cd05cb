/*
 * Binds EarnFragment's four views by id through ButterKnife's Finder and nulls them on unbind. The
 * popup arrow is stored as an ImageView and also gets a debounced click listener that calls
 * onTogglePopupClick, so a quick double tap toggles the popup only once. mCategoryLayout is kept
 * as a plain View, so it needs no cast.
 */
package com.telsarel.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.telsarel.R;

public class EarnFragment$$ViewBinder<T extends EarnFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_category, "field 'mCategoryLayout'");
    target.mCategoryLayout = view;
    view = finder.findRequiredView(source, R.id.recycler_view_category, "field 'mCategoryRecyclerView'");
    target.mCategoryRecyclerView = finder.castView(view, R.id.recycler_view_category, "field 'mCategoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_view_popup_arrow, "field 'mPopupArrowImageView' and method 'onTogglePopupClick'");
    target.mPopupArrowImageView = finder.castView(view, R.id.image_view_popup_arrow, "field 'mPopupArrowImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTogglePopupClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listener on the arrow view stays attached to
    // that view.
    target.mCategoryLayout = null;
    target.mCategoryRecyclerView = null;
    target.mPopupArrowImageView = null;
    target.mViewPager = null;
  }
}
