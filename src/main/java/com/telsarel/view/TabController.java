/*
 * Inflates a layout that holds a tab strip and a ViewPager, then keeps the checked tab and the
 * visible page in step. setTabs creates one checkable view per TabItem and tags it with its index.
 * A click comes back through onClick, which calls setCurrentTab to move the check mark and the
 * page, then notifies the listener. setFragments attaches the pages and can come before or after
 * setTabs, since both read the shared currentTab. setTabs must run before setCurrentTab or any
 * click, because both of those index tabViews.
 */
package com.telsarel.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.telsarel.R;
import com.telsarel.event.EmptyHolder;

import org.greenrobot.eventbus.EventBus;

public final class TabController implements View.OnClickListener {
    private OnTabSelectedListener listener;
    private TabItem[] tabs;
    private CheckedTextView[] tabViews;
    /**
     * The adapter reads this field each time it is asked for a page or the count, so it always
     * sees the array currently stored here.
     */
    Fragment[] fragments;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private ViewGroup tabContainer;
    private ViewPager viewPager;
    /**
     * Starts at 0, so the first tab is checked and shown until setCurrentTab picks another.
     */
    private int currentTab;

    public TabController(Context context) {
        this(LayoutInflater.from(context), null);
    }

    public TabController(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        // The view is not attached to the container; the caller must add getContentView() itself.
        contentView = (ViewGroup) inflater.inflate(R.layout.layout_tab, container, false);
        tabContainer = (ViewGroup) contentView.findViewById(R.id.section_tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
    }

    public final View getContentView() {
        return contentView;
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public final void setTabs(TabItem[] tabItems) {
        tabs = tabItems;
        tabViews = new CheckedTextView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            TabItem item = tabs[i];
            // Inflating against tabContainer gives the view matching layout params, and the view
            // is added explicitly below.
            CheckedTextView tabView = (CheckedTextView) inflater.inflate(R.layout.layout_tab_item, tabContainer, false);
            tabView.setText(item.title);
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            tabViews[i] = tabView;
            // The index is stored as the tag, and onClick parses it back through toString.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
            tabContainer.addView(tabViews[i]);
        }
        // tabItems must hold more than currentTab entries, otherwise this index throws; an empty
        // array always does.
        tabViews[currentTab].setChecked(true);
    }

    public final void setFragments(Fragment[] fragmentArray, FragmentManager fragmentManager) {
        this.fragments = fragmentArray;

        if (null != fragments) {
            viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

                @Override
                public Fragment getItem(int i) {
                    return fragments[i];
                }

                @Override
                public int getCount() {
                    return fragments.length;
                }
            });

            // Up to two pages on each side of the current one keep their views instead of being
            // torn down.
            viewPager.setOffscreenPageLimit(2);
            // Shows the page for a tab chosen before the fragments arrived, with no scroll
            // animation.
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    public final void setCurrentTab(int index) {
        // An index that is out of range or unchanged is ignored. For example, with three tabs and
        // currentTab 0, index 2 moves the check mark and the page to 2, while index 3 does
        // nothing.
        if (index >= 0 && index < tabViews.length && index != currentTab) {
            tabViews[currentTab].setChecked(false);
            tabViews[index].setChecked(true);
            currentTab = index;
            if (null != viewPager) {
                viewPager.setCurrentItem(index, false);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // A view with no tag, or an empty one, is not a tab and is ignored.
        if (null == v.getTag() || TextUtils.isEmpty(v.getTag().toString())) {
            return;
        }
        int position = Integer.parseInt(v.getTag().toString());
        // Tapping the already selected tab broadcasts an event
        if (position == viewPager.getCurrentItem()) {
            EventBus.getDefault().post(new EmptyHolder());
        }
        // setCurrentTab ignores an unchanged index, so a repeat tap only posts the event and
        // notifies the listener.
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
