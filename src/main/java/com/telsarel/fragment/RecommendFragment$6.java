/*
 * Opens the web screen for a clicked list item. The adapter's whole list is put in ArticleStore so
 * that the position extra can index into it. clickedItem is set so the fragment acts on CodeHolder
 * events until the activity returns.
 */
package com.telsarel.fragment;

import android.content.Intent;

import com.telsarel.activity.WebActivity;
import com.telsarel.adapter.OnItemClickListener;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.bean.ArticleStore;

final class RecommendFragment$6
        implements OnItemClickListener<ArticleInfo> {

    final RecommendFragment fragment;

    RecommendFragment$6(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ArticleInfo info, int i) {
        ArticleStore.getInstance().replaceAll(fragment.adapter.getData());
        fragment.startActivityForResult((new Intent(fragment.getActivity(), WebActivity.class))
                .putExtra("position", i), 154);
        fragment.clickedItem = true;
    }
}
