/*
 * A vertical RecyclerView that loads more data when scrolled to the bottom. Its constructors
 * install a LinearLayoutManager, which, through the setLayoutManager override, creates one
 * EndlessScrollListener that reports back to this view. When the end is reached and load-more is
 * on, it puts the BaseRecyclerAdapter into loading mode, mutes further end reports and asks the
 * OnLoadMoreListener for data. The caller then calls loadComplete to undo both.
 */
package com.telsarel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telsarel.R;
import com.telsarel.adapter.BaseRecyclerAdapter;

public class LoadMoreRecyclerView extends RecyclerView implements OnScrollToEndListener {

    private boolean loadMoreEnabled;
    private OnLoadMoreListener loadMoreListener;
    private EndlessScrollListener scrollListener;
    private BaseRecyclerAdapter<?> loadMoreAdapter;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initLayoutManager(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The adapter and the listener may be set in either order: whichever comes second installs the
     * loading-more view. Only adapters of type BaseRecyclerAdapter take part in loading.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseRecyclerAdapter) {
            this.loadMoreAdapter = (BaseRecyclerAdapter<?>) adapter;
            if (loadMoreListener != null) {
                loadMoreAdapter.setLoadingMore(getCustomLoadingMoreView());
            }
        }
    }

    /**
     * Registering a listener also switches load-more back on, even after setEnableLoadMore(false).
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        loadMoreEnabled = true;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadingMore(getCustomLoadingMoreView());
        }
        ensureScrollListener();
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        ensureScrollListener();
    }

    /**
     * Creates the scroll listener at most once, and only for a LinearLayoutManager. It stays bound
     * to the manager present at that moment, even if another one is set later.
     */
    private void ensureScrollListener() {
        if (scrollListener == null && getLayoutManager() != null) {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                scrollListener = new EndlessScrollListener((LinearLayoutManager) getLayoutManager());
                scrollListener.setOnScrollToEndListener(this);
                addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Inflates a fresh view on every call, using this list as the parent for layout params without
     * attaching the view.
     */
    private View getCustomLoadingMoreView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.layout_bottom_load_more_container, this, false);
    }

    @Override
    public void onScrollToEnd() {
        if (loadMoreEnabled && loadMoreAdapter != null && loadMoreListener != null &&
                scrollListener != null) {
            // Both loading flags are set before onLoadMore runs. Scroll events fired while data is
            // fetched, including the jump to the end, therefore cannot start another load.
            loadMoreAdapter.startLoading();
            scrollListener.startLoading();
            loadMoreListener.onLoadMore();
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    /**
     * Needs a BaseRecyclerAdapter to have been set already. It reopens end detection, so the next
     * scroll to the bottom can load again.
     */
    public void loadComplete() {
        loadMoreAdapter.endLoading();
        scrollListener.endLoading();
    }
}
