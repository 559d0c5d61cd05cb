/*
 * Handles a refreshed banner list. When the fragment has no banner yet, it builds one the same way
 * the first load does and installs it as the list header. Otherwise it swaps the new articles into
 * the existing banner and refreshes the pager, the indicator and the caption. An empty or missing
 * list only records in VersionPrefs that no banner is cached and leaves the current banner as it
 * is.
 */
package com.telsarel.fragment;

import com.telsarel.AppException;
import com.telsarel.adapter.BannerPagerAdapter;
import com.telsarel.api.ResultCallback;
import com.telsarel.bean.ArticleBannerInfo;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.view.BannerLayout;
import com.telsarel.view.PageIndicator;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

final class RecommendFragment$2 implements ResultCallback {
    final RecommendFragment fragment;

    RecommendFragment$2(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        if (fragment.destroyed) {
            return;
        }
        List list = (List) o;
        if (list == null || list.size() == 0) {
            VersionPrefs.setRecommendBannerHasCache(false);
            return;
        }
        VersionPrefs.setRecommendBannerHasCache(true);
        List<ArticleInfo> articles = new ArrayList<>();
        for (int index = 0; index < list.size(); index++)
            articles.add(((ArticleBannerInfo) list.get(index)).toArticleInfo());

        // The null check decides between building a banner and updating the one already shown.
        if (fragment.bannerLayout == null) {
            fragment.articles = articles;
            BannerLayout bannerLayout = new BannerLayout(LayoutInflater.from(fragment.getActivity()), fragment.mRecyclerView);
            bannerLayout.setInterval(4000L);
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(articles);
            bannerPagerAdapter.setInfiniteLoop(true);
            bannerPagerAdapter.setOnPagerClickListener(new RecommendFragment$7(fragment));
            bannerLayout.setAdapter(bannerPagerAdapter);
            fragment.pageIndicator = new PageIndicator(fragment.getActivity(), articles.size());
            bannerLayout.addSummaryView(fragment.pageIndicator.getContentView(), BannerLayout.Position.BOTTOM);
            bannerLayout.addOnPageChangeListener(new RecommendFragment$8(fragment));
            fragment.pageIndicator.setCurrentItem(0);
            fragment.pageIndicator.setText(fragment.articles.get(0).title);
            fragment.bannerLayout = bannerLayout;
            fragment.adapter.setHeaderView(bannerLayout.getContentView());
            fragment.adapter.notifyDataSetChanged();
            if (articles.size() > 1)
                fragment.startBannerScroll();
            else
                fragment.stopBannerScroll();
        } else {
            // Clearing and refilling keeps fragment.articles the same list object that was handed
            // to BannerPagerAdapter when the banner was built; after that, both views are told to
            // redraw.
            fragment.articles.clear();
            fragment.articles.addAll(articles);
            fragment.bannerLayout.notifyDataSetChanged();
            fragment.pageIndicator.notifyDataSetChanged(fragment.articles.size());
            // In looping mode the pager position can run past the item count, so the remainder
            // picks the article. With current item 10 and 4 articles, the caption comes from index
            // 2. count is never zero here because empty lists returned earlier.
            int currentItem = fragment.bannerLayout.getCurrentItem();
            int count = fragment.articles.size();
            fragment.pageIndicator.setText(fragment.articles.get(currentItem % count).title);
            // startBannerScroll itself does nothing with fewer than two articles, so no size check
            // is needed here.
            fragment.startBannerScroll();
        }
    }

    @Override
    public final void onFail(AppException e) {
    }
}
