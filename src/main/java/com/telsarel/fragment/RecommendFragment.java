/*
 * Shows a channel's recommended articles as a list with an auto-scrolling banner header, set up
 * the first time the fragment is both created and visible. Setup requests the banner and reloads
 * the last saved list page. Pull-to-refresh requests pages with "up" and puts them at the top;
 * reaching the end of the list requests pages with "down" and appends them. refreshPage and
 * loadMorePage advance before each request and step back when it fails or, for refresh, returns
 * nothing. Every callback checks destroyed first, and EventBus registration follows visibility.
 */
package com.telsarel.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telsarel.AppException;
import com.telsarel.R;
import com.telsarel.activity.WebActivity;
import com.telsarel.adapter.ArticleListAdapter;
import com.telsarel.adapter.BannerPagerAdapter;
import com.telsarel.adapter.OnItemClickListener;
import com.telsarel.adapter.OnPagerClickListener;
import com.telsarel.api.ResultCallback;
import com.telsarel.api.ServerApi;
import com.telsarel.bean.ArticleBannerInfo;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.bean.ArticleStore;
import com.telsarel.event.CodeHolder;
import com.telsarel.event.EmptyHolder;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.RefreshUtil;
import com.telsarel.view.BannerLayout;
import com.telsarel.view.LoadMoreRecyclerView;
import com.telsarel.view.MultiSwipeRefreshLayout;
import com.telsarel.view.OnLoadMoreListener;
import com.telsarel.view.PageIndicator;
import com.telsarel.view.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends LazyFragment implements Handler.Callback,
        OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_refresh_layout)
    MultiSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.loading)
    View mLoadingView;
    @Bind(R.id.loadingImageView)
    ImageView mLoadingImageView;
    @Bind(R.id.loadingFailView)
    View mLoadingFailView;
    @Bind(R.id.loadingFailTextView)
    TextView mLoadingFailTextView;
    @Bind(R.id.tipsTextView)
    TextView mTipsTextView;

    /**
     * The channel passed to every ServerApi call and used as the VersionPrefs key for the saved
     * page; it stays 0 in this class.
     */
    int channelId = 0;
    /**
     * Null until the first non-empty banner result. The scroll helpers test it for null, and the
     * refresh callback uses it to choose between building a banner and updating one.
     */
    BannerLayout bannerLayout;
    PageIndicator pageIndicator;
    ArticleListAdapter adapter;
    /**
     * The banner articles. The same list object is refilled on refresh, so the pager adapter built
     * with it keeps pointing at current data.
     */
    List<ArticleInfo> articles;

    /**
     * Starts at -1 so that the first onLoadMore, which increments before requesting, asks for page
     * 0.
     */
    int loadMorePage = -1;
    /**
     * Incremented before each refresh request and decremented when that request fails or returns
     * nothing. loadPreviousPage sets it to 0 only when no saved-page prepend is pending.
     */
    int refreshPage = -1;
    /**
     * The number of items loaded from the saved page; it only means something while prependPending
     * is true.
     */
    int prependCount;
    /**
     * Set when loadPreviousPage finds a saved page. The next non-empty refresh removes the first
     * prependCount items and clears it.
     */
    boolean prependPending;
    /**
     * Set when a list item opens the web screen and cleared in onActivityResult; CodeHolder events
     * scroll the list only while it is set.
     */
    boolean clickedItem;
    /**
     * Bound to the main looper, so handleMessage may touch views; message 1000 hides the tip text.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Ensures the setup in onVisible (listeners, adapter and first requests) runs only once per
     * fragment instance.
     */
    private boolean initialized;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The title bar is created with its title but then hidden.
        TitleBarHelper helper = new TitleBarHelper(inflater, container, R.layout.title_bar);
        helper.setTitle(getString(R.string.title_recommend));
        helper.setTitleBarVisible(false);
        return helper.getContentView();
    }

    @Override
    protected final void onViewReady() {
        // Re-runs the visibility logic once the view exists, because onVisible does nothing until
        // viewCreated is true.
        onVisible();
    }

    @Override
    protected final void onVisible() {
        super.onVisible();
        // Both flags come from LazyFragment; setup needs the view to exist and the page to be on
        // screen.
        if (viewCreated && isVisibleToUser) {
            startBannerScroll();
            // Paired with the unregister in onInvisible, so events are handled only while the
            // fragment is shown.
            EventBus.getDefault().register(this);
            if (!initialized) {
                initialized = true;

                mSwipeRefreshLayout.setOnRefreshListener(this);
                mSwipeRefreshLayout.setSwipeableChildren(R.id.recyclerView, R.id.loading, R.id.loadingFailView);
                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                mRecyclerView.addItemDecoration(RefreshUtil.getDefaultItemDecoration(getActivity()));
                mRecyclerView.setOnLoadMoreListener(this);

                // Created here so every later callback can reach the list through the adapter
                // field.
                adapter = new ArticleListAdapter(null);
                mRecyclerView.setAdapter(adapter);

                ResultCallback callback = new ResultCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        if (destroyed) return;
                        List<ArticleBannerInfo> list = (List<ArticleBannerInfo>) o;
                        // An empty banner result only records in VersionPrefs that nothing is
                        // cached; no header is added.
                        if (list == null || list.size() == 0) {
                            VersionPrefs.setRecommendBannerHasCache(false);
                            return;
                        }
                        VersionPrefs.setRecommendBannerHasCache(true);
                        List<ArticleInfo> articles = new ArrayList<>();
                        for (int index = 0; index < list.size(); index++) {
                            articles.add(list.get(index).toArticleInfo());
                        }
                        // The listeners below read the field, not the local, so both must refer to
                        // the same list.
                        RecommendFragment.this.articles = articles;
                        BannerLayout bannerLayout = new BannerLayout(LayoutInflater.from(getActivity()), mRecyclerView);
                        // Pages advance every 4000 ms once auto-scroll is started.
                        bannerLayout.setInterval(4000);
                        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(articles);
                        bannerPagerAdapter.setInfiniteLoop(true);
                        bannerPagerAdapter.setOnPagerClickListener(new OnPagerClickListener() {
                            @Override
                            public void onPagerClick(int position) {
                                ArticleStore.getInstance().replaceAll(RecommendFragment.this.articles);
                                // position % size maps the looping pager position to an article;
                                // for example, 7 with 3 articles opens index 1.
                                startActivityForResult(new Intent(getActivity(),
                                        WebActivity.class)
                                        .putExtra("position", position % RecommendFragment.this.articles.size()),
                                        154);
                            }
                        });
                        bannerLayout.setAdapter(bannerPagerAdapter);
                        // The indicator gets one dot per banner article.
                        pageIndicator = new PageIndicator(getActivity(), articles.size());
                        bannerLayout.addSummaryView(pageIndicator.getContentView(), BannerLayout.Position.BOTTOM);
                        bannerLayout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(final int position) {
                                super.onPageSelected(position);
                                pageIndicator.setCurrentItem(position);
                                pageIndicator.setText(RecommendFragment.this.articles
                                        .get(position % RecommendFragment.this.articles.size()).title);
                            }
                        });
                        pageIndicator.setCurrentItem(0);
                        pageIndicator.setText(RecommendFragment.this.articles.get(0).title);
                        RecommendFragment.this.bannerLayout = bannerLayout;
                        // Putting the banner view in as the adapter's header, then notifying,
                        // makes it appear above the articles.
                        adapter.setHeaderView(bannerLayout.getContentView());
                        adapter.notifyDataSetChanged();
                        if (articles.size() > 1) {
                            startBannerScroll();
                        } else {
                            stopBannerScroll();
                        }
                    }

                    @Override
                    public void onFail(AppException e) {
                    }
                };
                // The third argument is whether the last banner result had items, as recorded by
                // the callbacks; onRefresh uses the two-argument form instead.
                ServerApi.getArticleBanner(channelId, callback, VersionPrefs.hasRecommendBannerCache());
                // The list request runs alongside the banner request, and each has its own
                // callback.
                loadPreviousPage();
            }
        }
    }

    @Subscribe
    public void onEvent(EmptyHolder holder) {
        // A null field means unbind has cleared the views, so the subscriber removes itself
        // instead of refreshing.
        if (mSwipeRefreshLayout == null) {
            EventBus.getDefault().unregister(this);
        } else {
            // Shows the spinner as if the user had pulled, then runs the same refresh as a swipe.
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Subscribe
    public void onEvent(CodeHolder holder) {
        // The event is ignored unless an item has opened the web screen and the value is
        // non-negative.
        if (clickedItem && holder.value >= 0) {
            if (mRecyclerView == null) {
                EventBus.getDefault().unregister(this);
            } else {
                // adapter.getItemPosition turns the event value into the list position to scroll
                // to.
                int position = adapter.getItemPosition(holder.value);
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    protected final void onInvisible() {
        super.onInvisible();
        // Leaving the screen unregisters events and pauses the banner; onVisible registers and
        // starts it again.
        EventBus.getDefault().unregister(this);
        stopBannerScroll();
    }

    /**
     * Starts two independent requests: the banner again, and the list page after refreshPage.
     */
    @Override
    public void onRefresh() {
        ResultCallback bannerCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (destroyed) return;
                List<ArticleBannerInfo> list = (List<ArticleBannerInfo>) o;
                if (list == null || list.size() == 0) {
                    VersionPrefs.setRecommendBannerHasCache(false);
                    return;
                }
                VersionPrefs.setRecommendBannerHasCache(true);
                List<ArticleInfo> articles = new ArrayList<>();
                for (int index = 0; index < list.size(); index++) {
                    articles.add(list.get(index).toArticleInfo());
                }
                // The first non-empty banner builds the header; later results update it in place.
                if (bannerLayout == null) {
                    RecommendFragment.this.articles = articles;
                    BannerLayout bannerLayout = new BannerLayout(LayoutInflater.from(getActivity()), mRecyclerView);
                    bannerLayout.setInterval(4000);
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(articles);
                    bannerPagerAdapter.setInfiniteLoop(true);
                    bannerPagerAdapter.setOnPagerClickListener(new OnPagerClickListener() {
                        @Override
                        public void onPagerClick(int position) {
                            ArticleStore.getInstance().replaceAll(RecommendFragment.this.articles);
                            startActivityForResult(new Intent(getActivity(),
                                            WebActivity.class)
                                            .putExtra("position", position % RecommendFragment.this.articles.size()),
                                    154);
                        }
                    });
                    bannerLayout.setAdapter(bannerPagerAdapter);
                    pageIndicator = new PageIndicator(getActivity(), articles.size());
                    bannerLayout.addSummaryView(pageIndicator.getContentView(), BannerLayout.Position.BOTTOM);
                    bannerLayout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(final int position) {
                            super.onPageSelected(position);
                            pageIndicator.setCurrentItem(position);
                            pageIndicator.setText(RecommendFragment.this.articles
                                    .get(position % RecommendFragment.this.articles.size()).title);
                        }
                    });
                    pageIndicator.setCurrentItem(0);
                    pageIndicator.setText(RecommendFragment.this.articles.get(0).title);
                    RecommendFragment.this.bannerLayout = bannerLayout;
                    adapter.setHeaderView(bannerLayout.getContentView());
                    adapter.notifyDataSetChanged();
                    if (articles.size() > 1) {
                        startBannerScroll();
                    } else {
                        stopBannerScroll();
                    }
                } else {
                    // The same list object is refilled, so the pager adapter and listeners keep
                    // reading current articles.
                    RecommendFragment.this.articles.clear();
                    RecommendFragment.this.articles.addAll(articles);
                    bannerLayout.notifyDataSetChanged();
                    pageIndicator.notifyDataSetChanged(RecommendFragment.this.articles.size());
                    // The remainder keeps the index in range: current item 9 with 4 articles reads
                    // index 1.
                    pageIndicator.setText(RecommendFragment.this.articles
                            .get(bannerLayout.getCurrentItem() % RecommendFragment.this.articles.size()).title);
                    startBannerScroll();
                }
            }

            @Override
            public void onFail(AppException e) {
            }
        };
        ServerApi.getArticleBanner(channelId, bannerCallback);
        // Incremented before the request and undone in the callback on failure or an empty result.
        // After a start with a saved page and refreshPage still -1, the first refresh asks for
        // page 0.
        refreshPage++;
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                if (destroyed) return;
                mSwipeRefreshLayout.setRefreshing(false);
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                if (list == null || list.size() == 0) {
                    // Cancelling the old hide timer keeps an earlier tip's timer from hiding this
                    // one early.
                    handler.removeMessages(1000);
                    mTipsTextView.setText(RefreshUtil.getRefreshTips(getActivity(), 0));
                    mTipsTextView.setVisibility(View.VISIBLE);
                    RefreshUtil.showTipsInAnim(mTipsTextView);
                    handler.sendEmptyMessageDelayed(1000, 2000L);
                    // Steps back so the next refresh asks for the same page again.
                    refreshPage--;
                } else {
                    // drop the items first loaded from the saved page before prepending fresh ones
                    if (prependPending) {
                        adapter.getData().subList(0, prependCount).clear();
                        prependPending = false;
                    }
                    adapter.getData().addAll(0, list);
                    adapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                    handler.removeMessages(1000);
                    mTipsTextView.setText(RefreshUtil.getRefreshTips(getActivity(), list.size()));
                    mTipsTextView.setVisibility(View.VISIBLE);
                    RefreshUtil.showTipsInAnim(mTipsTextView);
                    handler.sendEmptyMessageDelayed(1000, 2000L);
                    // Saving refreshPage makes loadPreviousPage reload this page on the next
                    // setup.
                    VersionPrefs.savePreviousPage(channelId, refreshPage);
                }
            }

            @Override
            public void onFail(AppException e) {
                if (destroyed) return;
                mSwipeRefreshLayout.setRefreshing(false);
                refreshPage--;
                e.toast();
            }
        };
        ServerApi.getArticleList(channelId, refreshPage, "up", callback);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; from the initial -1, the first call asks for page 0.
        loadMorePage++;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (destroyed) return;
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                // No list counts as an empty, and so the last, page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                adapter.addAll(list);
                mRecyclerView.loadComplete();
                // A page of fewer than 15 items is taken as the last, and load-more is switched
                // off.
                if (list.size() < 15) {
                    mRecyclerView.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail(AppException e) {
                if (destroyed) return;
                // Steps back so the next load-more retries the same page.
                loadMorePage--;
                e.toast();
                // loadComplete runs on failure too, so that more can be requested again.
                mRecyclerView.loadComplete();
            }
        };
        ServerApi.getArticleList(channelId, loadMorePage, "down", callback);
    }

    @OnClick({R.id.loadingFailView, R.id.backToTopImageView})
    public void onClick(View v) {
        // Both bound views arrive here, and the view id decides the action.
        switch (v.getId()) {
            case R.id.loadingFailView: {
                // Retrying after a failed or empty first load reloads the saved page.
                loadPreviousPage();
                break;
            }
            case R.id.backToTopImageView: {
                // The field is null after unbind, so the scroll is skipped then.
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                break;
            }
        }
    }

    /**
     * Reloads the channel's saved page and decides how later refreshes treat it. Example: a saved
     * page of 3 sets prependPending, leaves refreshPage unchanged and requests page 3. A negative
     * saved value leaves prependPending as it was, so on first use refreshPage becomes 0, page 0
     * is requested and 0 is stored.
     */
    private void loadPreviousPage() {
        int savedPage = VersionPrefs.getPreviousPage(channelId);
        if (savedPage >= 0) {
            prependPending = true;
        }
        if (!prependPending) {
            refreshPage = 0;
        }
        if (savedPage < 0) {
            savedPage = 0;
        }
        // Writes back the page actually requested, so a missing value is stored as 0.
        VersionPrefs.savePreviousPage(channelId, savedPage);

        mLoadingFailView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // The spinner keeps rotating until a callback clears the animation.
        mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_progress_rotate));
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (destroyed) return;
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                if (list == null || list.size() == 0) {
                    String message = getString(R.string.error_empty_list);
                    mLoadingImageView.clearAnimation();
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingFailView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message)) {
                        mLoadingFailTextView.setText(message);
                    }
                } else {
                    if (prependPending) {
                        // Recorded so the next non-empty refresh can remove exactly these items
                        // from the top.
                        prependCount = list.size();
                    }
                    mLoadingImageView.clearAnimation();
                    mLoadingFailView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                    // A new click listener is set on each successful load and replaces the
                    // previous one.
                    adapter.setOnItemClickListener(new OnItemClickListener<ArticleInfo>() {
                        @Override
                        public void onItemClick(ArticleInfo articleInfo, int position) {
                            ArticleStore.getInstance().replaceAll(adapter.getData());
                            startActivityForResult(new Intent(getActivity(),
                                    WebActivity.class)
                                    .putExtra("position", position), 154);
                            clickedItem = true;
                        }
                    });
                }
            }

            @Override
            public void onFail(AppException e) {
                if (destroyed) return;
                String message = e.getMsg();
                mLoadingImageView.clearAnimation();
                mLoadingView.setVisibility(View.GONE);
                mLoadingFailView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message)) {
                    mLoadingFailTextView.setText(message);
                }
            }
        };
        // Requests the saved page with "up" and an extra true argument, which the refresh and
        // load-more requests do not pass.
        ServerApi.getArticleList(channelId, savedPage, "up", callback, true);
    }

    /**
     * Auto-scroll needs a banner and at least two articles; callers can call this freely because
     * it checks both.
     */
    final void startBannerScroll() {
        if (bannerLayout != null && articles != null && articles.size() >= 2) {
            bannerLayout.startAutoScroll();
        }
    }

    final void stopBannerScroll() {
        // Safe to call before any banner exists, because of the null check.
        if (bannerLayout != null) {
            bannerLayout.stopAutoScroll();
        }
    }

    /**
     * Any result from the web screen ends the window in which CodeHolder events scroll the list;
     * neither code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clickedItem = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true, marking the message as handled, even after destroy, when the views are
        // left alone.
        if (destroyed) return true;
        switch (msg.what) {
            case 1000: {
                // Hides the tip two seconds after a refresh shows it, with an exit animation.
                mTipsTextView.setVisibility(View.GONE);
                RefreshUtil.showTipsOutAnim(mTipsTextView);
                break;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending hide, so handleMessage does not run later for this fragment.
        handler.removeMessages(1000);
    }
}
