/*
 * Shows one category of articles in a pull-to-refresh, load-more list with loading, failure and
 * tip overlays. onViewReady reads the category from the arguments, wires the listeners and calls
 * loadPreviousPage, which fetches the page saved in VersionPrefs, or page 0, with direction "up".
 * A pull fetches further "up" pages and puts them on top, while reaching the end fetches "down"
 * pages and appends them. refreshPage and loadMorePage are separate counters; each steps forward
 * before its request and back if the request fails. EventBus events can start a refresh for the
 * matching category or scroll the list, and a main-looper Handler hides the tip text two seconds
 * after it appears.
 */
package com.telsarel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.telsarel.adapter.OnItemClickListener;
import com.telsarel.api.ResultCallback;
import com.telsarel.api.ServerApi;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.bean.ArticleStore;
import com.telsarel.event.CodeHolder;
import com.telsarel.event.CountHolder;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.RefreshUtil;
import com.telsarel.view.BannerLayout;
import com.telsarel.view.LoadMoreRecyclerView;
import com.telsarel.view.MultiSwipeRefreshLayout;
import com.telsarel.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All three callbacks land on this fragment: Handler.Callback for the delayed tip-hiding message,
 * OnRefreshListener for a pull and OnLoadMoreListener for reaching the end of the list.
 */
public class ArticleListFragment extends LazyFragment implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * The category id travels in the arguments Bundle under "article_category", and onViewReady
     * reads it back; a fragment created without arguments keeps category 0.
     */
    public static ArticleListFragment newInstance(int category) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("article_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These fields are set when the layout is bound and nulled on unbind; the event handlers treat
     * a null field as a sign that the view is gone.
     */
    @Bind(R.id.swipe_refresh_layout) MultiSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view) LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.loading_view) View mLoadingView;
    @Bind(R.id.image_view_loading) ImageView mLoadingImageView;
    @Bind(R.id.view_loading_fail) View mLoadingFailView;
    @Bind(R.id.text_view_loading_fail) TextView mLoadingFailTextView;
    @Bind(R.id.image_view_loading_fail) ImageView mLoadingFailImageView;
    @Bind(R.id.text_view_tips) TextView mTipsTextView;

    ArticleListAdapter adapter;
    private BannerLayout bannerLayout;
    private boolean loaded;
    /**
     * Set when an item click starts WebActivity and cleared in onActivityResult; CodeHolder events
     * scroll the list only while it is true.
     */
    boolean awaitingResult;
    int category;
    private List<ArticleInfo> articleList;
    /**
     * Both counters start at -1, so a first increment asks for page 0. loadPreviousPage sets
     * refreshPage to 0 when no page was saved, so in that case the first pull asks for page 1.
     */
    int loadMorePage = -1;
    int refreshPage = -1;
    /**
     * hasPreviousPage is true while the list still begins with the page restored by
     * loadPreviousPage, and previousPageSize is how many items that page added, so onRefresh can
     * cut exactly those off.
     */
    boolean hasPreviousPage;
    int previousPageSize;

    /**
     * Bound to the main looper with this fragment as its callback, so the delayed message 1001
     * runs handleMessage on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    /**
     * The category is read first because every request uses it. onVisible is called in case the
     * fragment is already on screen, and the first load starts only after the adapter exists,
     * because its success handler fills the adapter.
     */
    @Override protected final void onViewReady() {
        if (getArguments() != null) {
            category = getArguments().getInt("article_category");
        }
        onVisible();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recycler_view, R.id.loading_view, R.id.view_loading_fail);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(RefreshUtil.getDefaultItemDecoration(getActivity()));
        mRecyclerView.setOnLoadMoreListener(this);

        // Created without data; loadPreviousPage and the callbacks fill it through getData() and
        // addAll.
        adapter = new ArticleListAdapter(null);
        mRecyclerView.setAdapter(adapter);

        loadPreviousPage();
    }

    /**
     * The body runs only when the view exists and the user can see the fragment. Auto-scroll also
     * needs a banner and at least two articles.
     */
    @Override protected final void onVisible() {
        super.onVisible();
        if (viewCreated && isVisibleToUser) {
            if (bannerLayout != null && articleList != null && articleList.size() >= 2) {
                bannerLayout.startAutoScroll();
            }
            if (!loaded) {
                loaded = true;
            }
        }
    }

    /**
     * Stops banner auto-scroll each time the fragment leaves view, matching the start in
     * onVisible.
     */
    @Override protected final void onInvisible() {
        super.onInvisible();
        if (bannerLayout != null) {
            bannerLayout.stopAutoScroll();
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, so events can arrive before the views are bound or
        // after they are unbound; both handlers check a view field for that.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CountHolder h) {
        // A null layout means the view is gone, so the fragment unregisters itself instead of
        // touching views.
        if (mSwipeRefreshLayout == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        // Only the list whose category equals the event value refreshes. The spinner is switched
        // on by hand because onRefresh is called directly here, not through a pull.
        if (h.value == category) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Subscribe
    public void onEvent(CodeHolder h) {
        if (mRecyclerView == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        // Scrolls only while an opened article has not yet returned a result, and only for a
        // non-negative position; for example, a value of 7 scrolls the list to item 7.
        if (awaitingResult && h.value >= 0) {
            mRecyclerView.scrollToPosition(h.value);
        }
    }

    @Override public void onRefresh() {
        // The page steps forward before the request and steps back on an empty result or a
        // failure, so the next pull asks for the same page. Example: refreshPage 1 becomes 2, the
        // server returns no items, the tip shows the zero-count text and refreshPage goes back to
        // 1.
        refreshPage++;
        ServerApi.getArticleList(category, refreshPage, "up", new ResultCallback() {
            @Override public void onSuccess(Object o) {
                // The response can arrive after the fragment is destroyed, so every callback
                // returns early without touching views.
                if (destroyed) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                if (list == null || list.size() == 0) {
                    // Any pending hide is cancelled first, so the new tip gets its full two
                    // seconds on screen.
                    handler.removeMessages(1001);
                    mTipsTextView.setText(RefreshUtil.getRefreshTips(getActivity(), 0));
                    mTipsTextView.setVisibility(View.VISIBLE);
                    RefreshUtil.showTipsInAnim(mTipsTextView);

                    handler.sendEmptyMessageDelayed(1001, 2000L);

                    refreshPage--;
                    return;
                }
                // The restored page is dropped once newer articles arrive
                if (hasPreviousPage) {
                    // Removes the first previousPageSize items, which are the restored page that
                    // loadPreviousPage put first, before the new page goes on top. Example: a
                    // restored page of 15 items means items 0 to 14 are removed and the new list
                    // is inserted at 0. If the restored load never succeeded, the size is 0 and
                    // nothing is removed.
                    adapter.getData().subList(0, previousPageSize).clear();
                    hasPreviousPage = false;
                }
                adapter.getData().addAll(0, list);
                adapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);

                handler.removeMessages(1001);
                mTipsTextView.setText(RefreshUtil.getRefreshTips(getActivity(), list.size()));
                mTipsTextView.setVisibility(View.VISIBLE);
                RefreshUtil.showTipsInAnim(mTipsTextView);

                handler.sendEmptyMessageDelayed(1001, 2000L);

                // Saves the newest page reached, so the next loadPreviousPage starts from it.
                VersionPrefs.savePreviousPage(category, refreshPage);
            }

            @Override public void onFail(AppException e) {
                if (destroyed) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                refreshPage--;

                e.toast();
            }
        });
    }

    @Override public void onLoadMore() {
        // The first call asks for page 0 with direction "down". A failure steps the counter back,
        // so the same page is tried again.
        loadMorePage++;
        ServerApi.getArticleList(category, loadMorePage, "down", new ResultCallback() {
            @Override public void onSuccess(Object o) {
                if (destroyed) {
                    return;
                }
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                // No list counts as an empty, and so the last, page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                adapter.addAll(list);
                // loadComplete is called on success and on failure alike, so the list never stays
                // in its loading state.
                mRecyclerView.loadComplete();

                // A short page means there is nothing more to load
                if (list.size() < 15) {
                    // Example: a page of 15 items leaves load-more on, while 14 or 0 items turn it
                    // off; nothing in this class turns it back on.
                    mRecyclerView.setEnableLoadMore(false);
                }
            }

            @Override public void onFail(AppException e) {
                if (destroyed) {
                    return;
                }
                loadMorePage--;
                e.toast();
                mRecyclerView.loadComplete();
            }
        });
    }

    /**
     * Only the failure view is wired here; a tap on it retries the initial load.
     */
    @OnClick({R.id.view_loading_fail}) public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_loading_fail:
            loadPreviousPage();
            break;
        }
    }

    private void loadPreviousPage() {
        // Resume from the last saved page, or from the first one if none was saved
        int previousPage = VersionPrefs.getPreviousPage(category);
        // Example on a first call: nothing saved gives a negative value, so hasPreviousPage stays
        // false, refreshPage becomes 0, and page 0 is fetched and saved. A saved 3 sets
        // hasPreviousPage and fetches page 3, and refreshPage keeps its value.
        if (previousPage >= 0) {
            hasPreviousPage = true;
        }
        if (!hasPreviousPage) {
            refreshPage = 0;
        }
        if (previousPage < 0) {
            previousPage = 0;
        }
        // The page is saved before the request, so a later start finds it even if this request
        // fails.
        VersionPrefs.savePreviousPage(category, previousPage);

        mLoadingFailView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_progress_rotate));
        ServerApi.getArticleList(category, previousPage, "up", new ResultCallback() {
            @Override public void onSuccess(Object o) {
                if (destroyed) {
                    return;
                }
                List<ArticleInfo> list = (List<ArticleInfo>) o;
                // An empty first page is shown as a failure. The icon is set after showLoadFailure
                // because that call puts up the failure icon, which this line replaces with the
                // empty one.
                if (list == null || list.size() == 0) {
                    showLoadFailure(getString(R.string.error_empty_list));
                    mLoadingFailImageView.setImageResource(R.mipmap.ic_data_empty);

                    return;
                }
                if (hasPreviousPage) {
                    // Records how many items the restored page added, so onRefresh can remove
                    // exactly those.
                    previousPageSize = list.size();
                }
                mLoadingImageView.clearAnimation();
                mLoadingFailView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                adapter.getData().addAll(list);
                adapter.notifyDataSetChanged();
                // The click handler is set only once data has arrived. It copies the adapter's
                // current list into the ArticleStore singleton, starts WebActivity with the
                // clicked position under request code 154, and marks awaitingResult.
                adapter.setOnItemClickListener(new OnItemClickListener<ArticleInfo>() {
                    @Override public void onItemClick(final ArticleInfo article, final int position) {
                        ArticleStore.getInstance().replaceAll(adapter.getData());
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 154);
                        awaitingResult = true;
                    }
                });
            }

            @Override public void onFail(AppException e) {
                if (destroyed) {
                    return;
                }
                showLoadFailure(e.getMsg());
            }
        }, true);
    }

    /**
     * A null or empty message leaves the text already in the failure view unchanged.
     */
    final void showLoadFailure(String msg) {
        mLoadingImageView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
        mLoadingFailView.setVisibility(View.VISIBLE);
        mLoadingFailImageView.setImageResource(R.mipmap.ic_loading_fail);
        if (!TextUtils.isEmpty(msg)) {
            mLoadingFailTextView.setText(msg);
        }
    }

    /**
     * awaitingResult is cleared for any request code, so CodeHolder scrolling stops once any
     * started activity returns.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        awaitingResult = false;
    }

    /**
     * Returns true for every message, whether it is handled or not, and does nothing after
     * destroy.
     */
    @Override public boolean handleMessage(Message msg) {
        if (destroyed) {
            return true;
        }
        switch (msg.what) {
        // 1001 is the hide-tip message, sent two seconds after each tip is shown.
        case 1001:
            mTipsTextView.setVisibility(View.GONE);
            RefreshUtil.showTipsOutAnim(mTipsTextView);
            break;
        }
        return true;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping message 1001 stop late events and the delayed hide from
        // reaching views after destroy.
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1001);
    }
}
