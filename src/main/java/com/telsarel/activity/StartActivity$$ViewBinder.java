/*
 * Binds StartActivity's mStart field to the view with the given resource id, fails when that view
 * is missing, and clears the field on unbind.
 */
package com.telsarel.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class StartActivity$$ViewBinder<T extends com.telsarel.activity.StartActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492945, "field 'mStart'");
    target.mStart = finder.castView(view, 2131492945, "field 'mStart'");
  }

  @Override public void unbind(T target) {
    target.mStart = null;
  }
}
