/*
 * Keeps a horizontal category strip, a dropdown of the same categories and a ViewPager of
 * ArticleListFragments in step. Setup runs on the first visible call after a view is created. A
 * tap in the strip or the popup jumps the pager, while a swipe in the pager updates the strip and
 * popup. The fragment registers with EventBus on each visible call and unregisters when hidden. An
 * EmptyHolder event becomes a CountHolder carrying the current page's category id, and the list
 * created with that id answers by refreshing.
 */
package com.telsarel.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telsarel.R;
import com.telsarel.adapter.ArticleCategoryHorizontalListAdapter;
import com.telsarel.adapter.ArticleCategoryPopupAdapter;
import com.telsarel.adapter.OnItemClickListener;
import com.telsarel.bean.ArticleCategory;
import com.telsarel.event.CountHolder;
import com.telsarel.event.EmptyHolder;
import com.telsarel.view.SharePanel;
import com.telsarel.view.TitleBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts a category strip, a popup list of the same categories and a pager with one article list
 * per category. The selected category is kept as its label in ArticleCategory.selectedName, and both
 * adapters redraw from it.
 */
public class EarnFragment extends LazyFragment {

    @Bind(R.id.container_category) View mCategoryLayout;
    @Bind(R.id.recycler_view_category) RecyclerView mCategoryRecyclerView;
    @Bind(R.id.image_view_popup_arrow) ImageView mPopupArrowImageView;
    @Bind(R.id.view_pager) ViewPager mViewPager;

    /**
     * Its data also drives the pager: page n shows the category at index n of this adapter.
     */
    ArticleCategoryHorizontalListAdapter categoryAdapter;
    /**
     * The popup and its adapter stay null until the arrow is first tapped, so the other handlers
     * check popupAdapter before touching either.
     */
    SharePanel popup;
    ArticleCategoryPopupAdapter popupAdapter;
    /**
     * Set by the first setup after a view is created, so later visible calls skip the setup.
     */
    private boolean initialized;

    @Override protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        TitleBarHelper titleBarHelper = new TitleBarHelper(inflater, container, R.layout.fragment_earn);
        titleBarHelper.setTitle(getString(R.string.main_earn));
        titleBarHelper.setTitleBarVisible(false);
        return titleBarHelper.getContentView();
    }

    /**
     * Calls onVisible so that setup runs now if the fragment is already showing.
     */
    @Override protected final void onViewReady() {
        onVisible();
    }

    @Override protected final void onVisible() {
        super.onVisible();
        if (viewCreated && isVisibleToUser) {
            // Registration comes before the initialized check, so it happens on every visible
            // call, matching the unregister in onInvisible.
            EventBus.getDefault().register(this);
            if (initialized) {
                return;
            }
            initialized = true;
            mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            mCategoryRecyclerView.setHasFixedSize(true);

            categoryAdapter = new ArticleCategoryHorizontalListAdapter(ArticleCategory.getCategorys());
            categoryAdapter.setOnItemClickListener(new OnItemClickListener<ArticleCategory>() {
                // The name is set before the adapters are notified, so both draw the new
                // selection. Passing false to setCurrentItem jumps to the page without a scroll
                // animation.
                @Override public void onItemClick(ArticleCategory category, int position) {
                    ArticleCategory.selectedName = category.toString();
                    categoryAdapter.notifyDataSetChanged();
                    if (popupAdapter != null) {
                        popupAdapter.notifyDataSetChanged();
                        popup.scrollToPosition(position);
                    }
                    mViewPager.setCurrentItem(position, false);
                }
            });
            // The first category starts selected, matching pager page 0.
            ArticleCategory.selectedName = categoryAdapter.getData().get(0).toString();
            mCategoryRecyclerView.setAdapter(categoryAdapter);

            // A state pager adapter builds each page from the category at that index and may
            // destroy off-screen page fragments while keeping their saved state.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override public Fragment getItem(int position) {
                    return ArticleListFragment.newInstance(categoryAdapter.getData().get
                            (position).id);
                }

                @Override public int getCount() {
                    return categoryAdapter.getDataItemCount();
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Runs after a swipe and also after setCurrentItem from a click. It resets the
                // name and scrolls the strip so the selected item stays in view; the popup is only
                // redrawn, not scrolled.
                @Override public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    ArticleCategory.selectedName = categoryAdapter.getData().get(position).toString();
                    categoryAdapter.notifyDataSetChanged();
                    mCategoryRecyclerView.scrollToPosition(position);
                    if (popupAdapter != null) {
                        popupAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(EmptyHolder h) {
        // A null pager means the view is gone, so the fragment unregisters itself. Example: on a
        // page whose category id is 7 it posts CountHolder(7), and only the list created with
        // category 7 refreshes.
        if (mViewPager == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        // Ask the list of the current category to refresh itself
        EventBus.getDefault().post(new CountHolder(categoryAdapter.getData().get(mViewPager
                .getCurrentItem()).id));
    }

    @Override protected final void onInvisible() {
        super.onInvisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new view is set up again on its first visible call, and events stop with the old one.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * The popup and its adapter are built on the first tap and reused. Later taps only show the
     * popup again below the category strip and turn the arrow from 0 to 180 degrees.
     */
    @OnClick({R.id.image_view_popup_arrow}) public void onTogglePopupClick() {
        if (popup == null) {
            popup = new SharePanel(getActivity());

            popupAdapter = new ArticleCategoryPopupAdapter(ArticleCategory.getCategorys());
            popup.setAdapter(popupAdapter);
            popupAdapter.setOnItemClickListener(new OnItemClickListener<ArticleCategory>() {
                // Moves the strip and the pager to the picked category and then dismisses the
                // popup, which fires the dismiss listener that turns the arrow back.
                @Override public void onItemClick(ArticleCategory category, int position) {
                    ArticleCategory.selectedName = category.toString();
                    popupAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                    mCategoryRecyclerView.scrollToPosition(position);
                    mViewPager.setCurrentItem(position, false);
                    popup.getPopupWindow().dismiss();
                }
            });

            // Any dismissal, by an item tap or otherwise, turns the arrow from 180 to 360 degrees,
            // undoing the turn made on show.
            popup.getPopupWindow().setOnDismissListener(() -> mPopupArrowImageView
                    .startAnimation(createArrowAnimation(180f, 360f)));
        }
        popup.getPopupWindow().showAsDropDown(mCategoryLayout);
        mPopupArrowImageView.startAnimation(createArrowAnimation(0f, 180f));
    }

    /**
     * Rotates about the view's centre over 150 ms and keeps the end angle, so the arrow stays
     * flipped while the popup is open.
     */
    private static Animation createArrowAnimation(float fromDegrees, float toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setFillAfter(true);
        return animation;
    }
}
