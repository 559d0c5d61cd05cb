/*
 * A ViewPager whose swipe paging is off until setIsPagingEnabled(true). While it is off, both
 * touch hooks return false without running the pager's own handling, so children still get touches
 * and pages change only through code.
 */
package com.telsarel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideCustomViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public SlideCustomViewPager(Context context) {
        super(context);
    }

    public SlideCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setIsPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
