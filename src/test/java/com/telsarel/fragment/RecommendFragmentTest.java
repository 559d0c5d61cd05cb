/*
 * Drives the Recommend tab of MainActivity against the test server. The tab has a header banner of
 * three articles that turns by itself, a list whose refresh puts newer articles on top and whose
 * end loads older pages, and a failure view that retries. Taps open the article screen at the
 * tapped position through ArticleStore. launch waits for the first page, then for the banner or
 * the failure view, then for any older page the first fill asked for, so each test starts from a
 * settled list. The page saved in VersionPrefs decides what loads first, and the first refresh
 * resets it.
 */
package com.telsarel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.activity.MainActivity;
import com.telsarel.adapter.BannerPagerAdapter;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.bean.ArticleStore;
import com.telsarel.helper.AppCache;
import com.telsarel.helper.VersionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecommendFragmentTest extends Harness {

    public static RecommendFragment launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecommendFragment) {
                RecommendFragment recommend = (RecommendFragment) fragment;
                // Offline no banner comes, so the failure view showing also ends the wait.
                waitFor("the first page and the banner", () -> recommend.mLoadingView.getVisibility() == View.GONE
                        && (recommend.bannerLayout != null || recommend.mLoadingFailView.getVisibility() == View.VISIBLE));
                idleFor(100);
                // a banner alone fills the list, so it may ask for older articles: they come first
                waitForOlderArticles(recommend);
                idleFor(100);
                return recommend;
            }
        }
        throw new AssertionError("no Recommend page");
    }

    /**
     * Until the loading footer is gone: the older page asked for is in, or has failed.
     */
    static void waitForOlderArticles(RecommendFragment fragment) {
        // The item count includes the data, a header when the banner is set and a loading footer
        // while a page is awaited. It is settled when the count equals the data plus the header.
        // Example: 20 articles with a banner count 21 once settled and 22 while loading.
        waitFor("older articles", () -> fragment.adapter.getItemCount()
                == fragment.adapter.getDataItemCount() + (fragment.bannerLayout != null ? 1 : 0));
    }

    /**
     * What a pull on the list does: the layout shows the spinner and calls its listener.
     */
    static String pullToRefresh(RecommendFragment fragment) {
        // The spinner is set first because the refresh ends by clearing it, and that clearing is
        // what the wait watches.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.onRefresh();
        waitFor("the refresh", () -> !fragment.mSwipeRefreshLayout.isRefreshing());
        // The tips line tells how many articles the refresh added.
        return fragment.mTipsTextView.getText().toString();
    }

    static TextView title(RecyclerView list, int row) {
        return (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title_text_view);
    }

    @Test
    public void bannerAndListLoadRefreshPrependsAndTheEndLoadsOlderPages() {
        RecommendFragment fragment = launch();
        waitFor("the banner", () -> fragment.bannerLayout != null);
        View banner = fragment.adapter.getHeaderView();
        TextView bannerTitle = (TextView) banner.findViewById(R.id.tv_title_bar_text);
        assertEquals("Article 1 of category 0", bannerTitle.getText().toString());
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.layout_banner_indicator)).getChildCount());
        // Four seconds of idle time let the banner's auto scroll turn it one page.
        idleFor(4000);
        assertEquals("the banner turns by itself", "Article 2 of category 0", bannerTitle.getText().toString());
        // Row 0 is the banner header, so the first article is at row 1.
        assertEquals("Article 1 of category 0", title(fragment.mRecyclerView, 1).getText().toString());

        int before = fragment.adapter.getDataItemCount();
        // The first refresh adds five articles on top and saves 1 as category 0's previous page.
        assertEquals("5 new articles", pullToRefresh(fragment));
        assertEquals(before + 5, fragment.adapter.getDataItemCount());
        assertEquals("Article 16 of category 0", fragment.adapter.getData().get(0).title);
        assertEquals(1, VersionPrefs.getPreviousPage(0));
        // A second refresh finds nothing newer and leaves the count as it was.
        assertEquals("Nothing new", pullToRefresh(fragment));
        assertEquals(before + 5, fragment.adapter.getDataItemCount());

        // older pages come at the end until one has fewer than 15 articles
        while (fragment.loadMorePage < 1) {
            fragment.mRecyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            idleFor(100);
            waitForOlderArticles(fragment);
        }
        int size = fragment.adapter.getDataItemCount();
        assertEquals("Article 20 of category 0", fragment.adapter.getData().get(size - 1).title);
        // Scrolling past the last article after a short page must not ask for another page.
        fragment.mRecyclerView.scrollToPosition(size);
        idleFor(500);
        assertEquals("no more pages asked", 1, fragment.loadMorePage);

        // a page past the end comes without a list and ends loading as a short one does
        fragment.mRecyclerView.setEnableLoadMore(true);
        fragment.mRecyclerView.onScrollToEnd();
        waitForOlderArticles(fragment);
        assertEquals(size, fragment.adapter.getDataItemCount());
    }

    @Test
    public void savedPageResumesAndTheFirstRefreshReplacesIt() {
        // With page 1 saved, launch loads that page first: articles 16 to 20 at indexes 0 to 4.
        VersionPrefs.savePreviousPage(0, 1);
        RecommendFragment fragment = launch();
        assertEquals("Article 16 of category 0", fragment.adapter.getData().get(0).title);
        assertEquals("Article 20 of category 0", fragment.adapter.getData().get(4).title);

        // The first refresh after a resumed page brings the newest fifteen and drops the saved
        // page's rows, then resets the saved page to 0.
        assertEquals("15 new articles", pullToRefresh(fragment));
        assertEquals("Article 1 of category 0", fragment.adapter.getData().get(0).title);
        for (ArticleInfo article : fragment.adapter.getData()) {
            assertTrue("the saved page's rows went", article.id <= 115);
        }
        assertEquals(0, VersionPrefs.getPreviousPage(0));
    }

    @Test
    public void failureViewRetriesAndAnEmptyPageFails() throws Exception {
        // Offline, the first load fails with the network text. Back online, clicking the failure
        // view retries, and the retry must bring at least one full page of fifteen.
        goOffline();
        RecommendFragment fragment = launch();
        assertEquals(View.VISIBLE, fragment.mLoadingFailView.getVisibility());
        assertEquals("Request failed, check the network", fragment.mLoadingFailTextView.getText().toString());
        goOnline();
        fragment.mLoadingFailView.performClick();
        waitFor("the retry", () -> fragment.adapter.getDataItemCount() >= 15);
        assertEquals(View.GONE, fragment.mLoadingFailView.getVisibility());

        // Page 2 holds no articles, so launching on it shows the empty-list text.
        VersionPrefs.savePreviousPage(0, 2);
        RecommendFragment empty = launch();
        assertEquals(View.VISIBLE, empty.mLoadingFailView.getVisibility());
        assertEquals("No articles yet, tap to retry", empty.mLoadingFailTextView.getText().toString());
    }

    @Test
    public void tappingAnArticleOrABannerOpensItsPageAndReadOnesAreGrey() {
        // Article 102 is marked read before launch, so its row, row 2, draws its title grey while
        // row 1 stays black.
        AppCache.getInstance(AppContext.getInstance()).addArticleId(102);
        RecommendFragment fragment = launch();
        waitFor("the banner", () -> fragment.bannerLayout != null);
        RecyclerView list = fragment.mRecyclerView;
        int gray = fragment.getResources().getColor(R.color.gray);
        int black = fragment.getResources().getColor(R.color.black);
        assertEquals(black, title(list, 1).getCurrentTextColor());
        assertEquals(gray, title(list, 2).getCurrentTextColor());

        // Row 3 holds the third article, so the intent's position is 2, and ArticleStore now holds
        // the list's data.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("position", -1));
        assertEquals("Article 3 of category 0", ArticleStore.getInstance().getData().get(2).title);
        // This view keeps its holder across an insert at the top, so its click must use the
        // holder's current position, 3, not the one it was bound at.
        View third = list.findViewHolderForAdapterPosition(3).itemView;
        fragment.adapter.insert(fragment.adapter.getData().get(9), 0);
        third.performClick();
        assertEquals("a row moved by an insert opens where it stands now", 3, shadowOf(fragment.getActivity()).getNextStartedActivity().getIntExtra("position", -1));

        // the infinite banner's page 4 is its second article of three
        fragment.stopBannerScroll();
        fragment.bannerLayout.setCurrentItem(4);
        idleFor(100);
        ViewGroup pager = (ViewGroup) fragment.adapter.getHeaderView().findViewById(R.id.vpager_banner);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page laid out four widths from the left is page 4. With three articles, 4 mod 3
            // = 1, so it shows the second article, at position 1.
            if (page.getLeft() == 4 * pager.getWidth()) {
                page.performClick();
            }
        }
        opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("position", -1));
        // A banner tap fills ArticleStore with the three banner articles instead of the list's
        // data.
        assertEquals(3, ArticleStore.getInstance().getData().size());
    }

    @Test
    public void anEmptyEndlessBannerHasNoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Even with infinite loop on, a null list must give a pager with no pages.
        pager.setAdapter(new BannerPagerAdapter(null).setInfiniteLoop(true));
        activity.setContentView(pager);
        idleFor(100);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void backToTopScrollsTheListUp() {
        RecommendFragment fragment = launch();
        fragment.mRecyclerView.scrollToPosition(14);
        idleFor(100);
        LinearLayoutManager layout = (LinearLayoutManager) fragment.mRecyclerView.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // The button must bring the first row back into view without starting a refresh.
        fragment.getView().findViewById(R.id.backToTopImageView).performClick();
        idleFor(100);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertFalse(fragment.mSwipeRefreshLayout.isRefreshing());
    }
}
