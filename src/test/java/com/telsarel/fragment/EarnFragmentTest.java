/*
 * Exercises the Earn tab of MainActivity. Its category strip, its ViewPager of ArticleListFragment
 * pages and a popup grid of the same categories must all check and show the same category,
 * whichever of them changes it. list finds the child page for a category id and waits for its
 * loading view to go, and row reads a strip or grid cell as a CheckedTextView. The test also
 * checks that re-tapping the tab refreshes the shown page. It checks too that a detach unregisters
 * the fragment from EventBus and that an attach rebuilds its views.
 */
package com.telsarel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EarnFragmentTest extends Harness {

    /**
     * Pages are child fragments matched by category id, not pager position, so only pages the
     * pager has already made can be found.
     */
    static ArticleListFragment list(EarnFragment earn, int category) {
        for (Fragment fragment : earn.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ArticleListFragment && ((ArticleListFragment) fragment).category == category) {
                ArticleListFragment page = (ArticleListFragment) fragment;
                waitFor("category " + category, () -> page.mLoadingView.getVisibility() == View.GONE);
                return page;
            }
        }
        throw new AssertionError("no page for category " + category);
    }

    static CheckedTextView row(RecyclerView list, int position) {
        // Only positions with a bound view holder can be read, which is why the test idles after
        // each layout change first.
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void stripPopupAndPagesStayInStepAndRetapRefreshes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second child of the section tabs is the Earn tab.
        View earnTab = ((ViewGroup) activity.findViewById(R.id.section_tabs)).getChildAt(1);
        earnTab.performClick();
        idleFor(100);
        EarnFragment earn = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EarnFragment) {
                earn = (EarnFragment) fragment;
            }
        }
        RecyclerView strip = earn.mCategoryRecyclerView;
        // Twenty-five categories, the first checked at start; its page is category 15.
        assertEquals(25, strip.getAdapter().getItemCount());
        assertEquals("生活", row(strip, 0).getText().toString());
        assertTrue(row(strip, 0).isChecked());
        ArticleListFragment life = list(earn, 15);
        assertEquals("Article 1 of category 15", life.adapter.getData().get(0).title);

        // A second tap on the tab already shown starts a refresh of the current page.
        earnTab.performClick();
        assertTrue("re-tapping Earn refreshes the shown category", life.mSwipeRefreshLayout.isRefreshing());
        waitFor("the refresh", () -> !life.mSwipeRefreshLayout.isRefreshing());
        // The refresh puts three newer articles on top and says so in the tips line.
        assertEquals("3 new articles", life.mTipsTextView.getText().toString());
        assertEquals("Article 16 of category 15", life.adapter.getData().get(0).title);

        // Tapping strip cell 2 moves the pager to page 2, which holds category 5, and moves the
        // check from cell 0 to cell 2.
        row(strip, 2).performClick();
        idleFor(100);
        assertEquals(2, earn.mViewPager.getCurrentItem());
        assertTrue(row(strip, 2).isChecked());
        assertFalse(row(strip, 0).isChecked());
        assertEquals("Article 1 of category 5", list(earn, 5).adapter.getData().get(0).title);

        // The arrow opens the popup grid, which checks the cell of the current page, 2. Picking
        // cell 4 closes the popup and moves the pager and the strip together.
        earn.mPopupArrowImageView.performClick();
        assertTrue(earn.popup.getPopupWindow().isShowing());
        RecyclerView grid = (RecyclerView) earn.popup.getPopupWindow().getContentView().findViewById(R.id.rv_share_recycler);
        idleFor(100);
        assertTrue("the popup marks the shown category", row(grid, 2).isChecked());
        row(grid, 4).performClick();
        idleFor(100);
        assertFalse(earn.popup.getPopupWindow().isShowing());
        assertEquals(4, earn.mViewPager.getCurrentItem());
        assertTrue(row(strip, 4).isChecked());
        ArticleListFragment cars = list(earn, 12);
        // Category 12 has no articles, so its page shows the failure view with the retry text.
        assertEquals("a category without articles fails", View.VISIBLE, cars.mLoadingFailView.getVisibility());
        assertEquals("No articles yet, tap to retry", cars.mLoadingFailTextView.getText().toString());

        // Moving the pager directly must move the strip's check as well.
        earn.mViewPager.setCurrentItem(1);
        idleFor(100);
        assertTrue("a swipe moves the strip", row(strip, 1).isChecked());
        assertFalse(row(strip, 4).isChecked());

        // the tab pager detaches and attaches a page: its view is made anew
        activity.getSupportFragmentManager().beginTransaction().detach(earn).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(earn));
        activity.getSupportFragmentManager().beginTransaction().attach(earn).commitNow();
        idleFor(100);
        assertEquals(25, earn.mCategoryRecyclerView.getAdapter().getItemCount());
        // The category id is looked up from the adapter at the current pager position, so the
        // re-tap check follows whichever page is shown after the reattach.
        ArticleListFragment again = list(earn, earn.categoryAdapter.getData().get(earn.mViewPager.getCurrentItem()).id);
        earnTab.performClick();
        assertTrue(again.mSwipeRefreshLayout.isRefreshing());
    }
}
