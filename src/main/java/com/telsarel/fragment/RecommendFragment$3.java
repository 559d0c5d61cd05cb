/*
 * Handles the first page load of the article list. On items, it stops the spinner, hides the
 * loading and failure views and appends the items to the adapter. On an empty list or a failure,
 * it stops the spinner and shows the failure view with a message.
 */
package com.telsarel.fragment;

import android.text.TextUtils;
import android.view.View;

import com.telsarel.AppException;
import com.telsarel.R;
import com.telsarel.api.ResultCallback;

import java.util.List;

final class RecommendFragment$3 implements ResultCallback {
    final RecommendFragment fragment;

    RecommendFragment$3(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        String s;
        if (fragment.destroyed)
            return;
        List list = (List) o;
        if (list == null || list.size() == 0) {
            // An empty result is shown as a failure, with the empty-list string resource as its
            // text.
            s = fragment.getString(R.string.error_empty_list);
            fragment.mLoadingImageView.clearAnimation();
            fragment.mLoadingView.setVisibility(View.GONE);
            fragment.mLoadingFailView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(s))
                fragment.mLoadingFailTextView.setText(s);
        } else {
            // prependCount remembers how many items came from the saved page, so a later refresh
            // can remove exactly those from the top.
            if (fragment.prependPending)
                fragment.prependCount = list.size();
            fragment.mLoadingImageView.clearAnimation();
            fragment.mLoadingFailView.setVisibility(View.GONE);
            fragment.mLoadingView.setVisibility(View.GONE);
            fragment.adapter.getData().addAll(list);
            fragment.adapter.notifyDataSetChanged();
            // The item click listener is installed only once items exist.
            fragment.adapter.setOnItemClickListener(new RecommendFragment$6(fragment));
        }
    }

    @Override
    public final void onFail(AppException e) {
        String s;
        if (fragment.destroyed)
            return;
        // The failure text is replaced only when the exception carries a non-empty message;
        // otherwise the view keeps its previous text.
        s = e.getMsg();
        fragment.mLoadingImageView.clearAnimation();
        fragment.mLoadingView.setVisibility(View.GONE);
        fragment.mLoadingFailView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(s))
            fragment.mLoadingFailTextView.setText(s);
    }
}
