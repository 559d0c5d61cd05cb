/*
 * A WebView with JavaScript on and caching off that turns long horizontal swipes into back and
 * forward navigation. A NavigationListener, when set, receives the swipe instead of the page
 * history. The touch listener records the start point on down and decides on up.
 */
package com.telsarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebContainer extends WebView implements View.OnTouchListener {

    private static final String TAG = WebContainer.class.getSimpleName();
    private int downX, downY;
    private NavigationListener swipeListener;

    public void setOnSwipeListener(NavigationListener listener) {
        this.swipeListener = listener;
    }

    public WebContainer(Context context) {
        super(context);
        initSettings();
    }

    public WebContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public WebContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void goForward() {
        super.goForward();
    }

    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int deltaX = (int) (event.getRawX() - downX);
                int deltaY = (int) (event.getRawY() - downY);
                // A swipe needs more than 450 px sideways and less than 300 px of vertical drift.
                // Down at (100, 500) and up at (700, 600) give 600 and 100, a right swipe, which
                // means back.
                if (Math.abs(deltaX) > 450 && Math.abs(deltaY) < 300) {
                    if (deltaX > 0) {
                        // The listener takes priority over the page history. When neither one
                        // handles the swipe, the event falls through unconsumed.
                        if (swipeListener != null) {
                            swipeListener.onBack();
                            return true;
                        } else if (canGoBack()) {
                            goBack();
                            return true;
                        }
                    } else {
                        if (swipeListener != null) {
                            swipeListener.onForward();
                            return true;
                        } else if (canGoForward()) {
                            goForward();
                            return true;
                        }
                    }
                }
                break;
        }
        // Returning false lets the WebView process every event that was not used as a navigation
        // swipe, so scrolling and taps keep working.
        return false;
    }
}
