/*
 * Handles a load-more page: its items are appended, the list's loading state is ended, and a page
 * of fewer than 15 items turns load-more off. A failure decrements fragment.loadMorePage, so the
 * next attempt requests the same page again.
 */
package com.telsarel.fragment;

import com.telsarel.AppException;
import com.telsarel.api.ResultCallback;

import java.util.List;

final class RecommendFragment$5 implements ResultCallback {
    final RecommendFragment fragment;

    RecommendFragment$5(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        if (fragment.destroyed) {
            return;
        } else {
            List list = (List) o;
            fragment.adapter.addAll(list);
            fragment.mRecyclerView.loadComplete();
            if (list.size() < 15)
                fragment.mRecyclerView.setEnableLoadMore(false);
            return;
        }
    }

    @Override
    public final void onFail(AppException e) {
        if (fragment.destroyed) {
            return;
        } else {
            fragment.loadMorePage--;
            e.toast();
            fragment.mRecyclerView.loadComplete();
            return;
        }
    }
}
