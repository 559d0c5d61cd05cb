/*
 * Handles the result of a pull-to-refresh article request. It always stops the refresh spinner and
 * shows a tip with the number of new items, which the fragment's handler hides 2000 ms later
 * through message 1000. New items go to the top of the list and the list scrolls there. A request
 * that fails or returns nothing decrements fragment.refreshPage, so the next refresh asks for the
 * same page; a successful one stores that page in VersionPrefs for the channel.
 */
package com.telsarel.fragment;

import android.view.View;

import com.telsarel.AppException;
import com.telsarel.api.ResultCallback;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.RefreshUtil;

import java.util.List;

final class RecommendFragment$4 implements ResultCallback {
    final RecommendFragment fragment;

    RecommendFragment$4(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        if (!fragment.destroyed) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            List list = (List) o;
            if (list == null || list.size() == 0) {
                // Removing any pending hide message first stops an older timer from hiding this
                // new tip early.
                fragment.handler.removeMessages(1000);
                fragment.mTipsTextView.setText(RefreshUtil.getRefreshTips(fragment.getActivity(), 0));
                fragment.mTipsTextView.setVisibility(View.VISIBLE);
                RefreshUtil.showTipsInAnim(fragment.mTipsTextView);
                fragment.handler.sendEmptyMessageDelayed(1000, 2000L);
                fragment.refreshPage--;
            } else {
                if (fragment.prependPending) {
                    // Example: with prependCount 15 and 30 items loaded, indices 0 to 14 are
                    // removed before the new items are inserted at index 0.
                    fragment.adapter.getData().subList(0, fragment.prependCount).clear();
                    fragment.prependPending = false;
                }
                fragment.adapter.getData().addAll(0, list);
                fragment.adapter.notifyDataSetChanged();
                fragment.mRecyclerView.scrollToPosition(0);
                fragment.handler.removeMessages(1000);
                fragment.mTipsTextView.setText(RefreshUtil.getRefreshTips(fragment.getActivity(), list.size()));
                fragment.mTipsTextView.setVisibility(View.VISIBLE);
                RefreshUtil.showTipsInAnim(fragment.mTipsTextView);
                fragment.handler.sendEmptyMessageDelayed(1000, 2000L);
                VersionPrefs.savePreviousPage(fragment.channelId, fragment.refreshPage);
            }
        }
    }

    @Override
    public final void onFail(AppException e) {
        if (!fragment.destroyed) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            fragment.refreshPage--;
            e.toast();
        }
    }
}
