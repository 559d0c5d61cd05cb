/*
 * Opens the web screen for a clicked banner page, with the banner articles placed in ArticleStore.
 * The looping pager reports positions beyond the item count, so with 3 articles, page 7 opens
 * index 1.
 */
package com.telsarel.fragment;

import android.content.Intent;

import com.telsarel.activity.WebActivity;
import com.telsarel.adapter.OnPagerClickListener;
import com.telsarel.bean.ArticleStore;

final class RecommendFragment$7
        implements OnPagerClickListener {

    final RecommendFragment fragment;

    RecommendFragment$7(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPagerClick(int i) {
        ArticleStore.getInstance().replaceAll(fragment.articles);
        fragment.startActivityForResult((new Intent(fragment.getActivity(), WebActivity.class))
                .putExtra("position", i % fragment.articles.size()), 154);
    }
}
