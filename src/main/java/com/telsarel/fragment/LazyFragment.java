/*
 * Merges the two ways a fragment can be shown or hidden into one pair of onVisible and onInvisible
 * hooks plus the shared isVisibleToUser flag. The two sources are the user-visible hint that
 * pagers set and show or hide transactions reported through onHiddenChanged. The hooks fire on
 * every change, not just the first, and can run before the view exists, so subclasses may need to
 * check viewCreated.
 */
package com.telsarel.fragment;

/**
 * 可提供懒加载的Fragment基类
 */
public abstract class LazyFragment extends BaseFragment {
    protected boolean isVisibleToUser;
    protected boolean isFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (isFirstLoad) {
                isFirstLoad = false;
            }
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisibleToUser = !hidden;
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }
    /**
     * Called when the fragment becomes visible to the user, from
     * {@link #setUserVisibleHint(boolean)} or {@link #onHiddenChanged(boolean)}.
     */
    protected void onVisible(){}

    /**
     * Called when the fragment is no longer visible to the user, from
     * {@link #setUserVisibleHint(boolean)} or {@link #onHiddenChanged(boolean)}.
     */
    protected void onInvisible(){}
}
