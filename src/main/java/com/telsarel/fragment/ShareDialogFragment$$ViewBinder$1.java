/*
 * Debounced click listener that ShareDialogFragment$$ViewBinder attaches to the wechat_iv view.
 * Taps that follow another too closely are dropped, and each accepted tap goes to the fragment's
 * onClick.
 */
package com.telsarel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShareDialogFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final ShareDialogFragment$$ViewBinder binder;
    final ShareDialogFragment fragment;

    ShareDialogFragment$$ViewBinder$1(ShareDialogFragment$$ViewBinder binder, ShareDialogFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }
}
