/*
 * Handles the banner list returned for the fragment. It turns each ArticleBannerInfo into an
 * ArticleInfo, builds a new BannerLayout over the recycler view with an infinitely looping pager
 * adapter and a bottom page indicator, and installs its view as the list adapter's header. It
 * writes the fragment's articles, pageIndicator and bannerLayout fields, which RecommendFragment$7
 * and $8 then read to map pager positions back to articles. An empty or missing list only records
 * in VersionPrefs that no banner is cached.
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

final class RecommendFragment$1 implements ResultCallback {
    final RecommendFragment fragment;

    RecommendFragment$1(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        // A result that arrives after the fragment is destroyed is dropped before any view is
        // touched.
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
        // The list is known to be non-empty here, so index 0 always exists for the first caption.
        fragment.pageIndicator.setText(fragment.articles.get(0).title);
        fragment.bannerLayout = bannerLayout;
        fragment.adapter.setHeaderView(bannerLayout.getContentView());
        fragment.adapter.notifyDataSetChanged();
        // Auto-scroll runs only with two or more slides; with a single slide it is stopped.
        if (articles.size() > 1)
            fragment.startBannerScroll();
        else
            fragment.stopBannerScroll();
    }

    @Override
    public final void onFail(AppException e) {
    }
}
