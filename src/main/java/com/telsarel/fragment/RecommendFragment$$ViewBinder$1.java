/*
 * Forwards a click to RecommendFragment.onClick. ButterKnife's DebouncingOnClickListener calls
 * doClick, and this class keeps the binder and the fragment it was built with.
 */
package com.telsarel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RecommendFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final RecommendFragment$$ViewBinder binder;
    final RecommendFragment target;

    RecommendFragment$$ViewBinder$1(RecommendFragment$$ViewBinder binder, RecommendFragment fragment) {
        this.binder = binder;
        target = fragment;
    }

    public final void doClick(View view) {
        target.onClick(view);
    }
}
