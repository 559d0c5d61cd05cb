/*
 * A pull-to-refresh layout that lets a pull start only when some listed child is shown and already
 * scrolled to its top. setSwipeableChildren picks those children by id, and canChildScrollUp
 * checks them on each pull.
 */
package com.telsarel.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the ids up in this layout's current hierarchy, so call it after the children exist. An
     * id that is not found leaves a null slot, which is skipped later.
     */
    public void setSwipeableChildren(int... resIds) {
        assert resIds != null;
        swipeableChildren = new View[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            swipeableChildren[i] = findViewById(resIds[i]);
        }
    }

    /**
     * Returns false, allowing the refresh, as soon as one shown child cannot scroll up. It returns
     * true, blocking the pull, if every shown child can scroll up, if none is shown, or if no
     * children were set.
     */
    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren != null && swipeableChildren.length > 0) {
            boolean scrollUp;
            for (View scrollableView : swipeableChildren) {
                if (scrollableView == null || !scrollableView.isShown()) {
                    continue;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    scrollUp = ViewCompat.canScrollVertically(scrollableView, -1);
                } else if (scrollableView instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) scrollableView;
                    // An empty list counts as being at its top. Otherwise the list is scrolled
                    // when its first visible row is past position 0 or when row 0 sits above the
                    // top padding.
                    scrollUp = absListView.getChildCount() > 0 &&
                            (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                    .getTop() < absListView.getPaddingTop());
                } else {
                    scrollUp = scrollableView.getScrollY() > 0;
                }
                if (!scrollUp) {
                    return false;
                }
            }
            return true;
        }

        return true;
    }
}
