/*
 * Keeps the page indicator on the selected banner page and shows that article's title. The looping
 * pager position is folded back into the list with a remainder, so page 5 of 4 items shows item 1.
 */
package com.telsarel.fragment;

import android.support.v4.view.ViewPager;

import com.telsarel.bean.ArticleInfo;

final class RecommendFragment$8 extends ViewPager.SimpleOnPageChangeListener {
    final RecommendFragment fragment;

    RecommendFragment$8(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        fragment.pageIndicator.setCurrentItem(i);
        fragment.pageIndicator.setText(((ArticleInfo) fragment.articles.get(i % fragment.articles.size())).title);
    }
}
