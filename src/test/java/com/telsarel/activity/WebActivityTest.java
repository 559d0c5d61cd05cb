/*
 * Tests WebActivity as it shows articles, talks to the page bridge, falls back to the portal and
 * answers file choosers. swipe feeds a view a horizontal drag made of raw touch events. pageLoads
 * plays the callbacks a WebView would send for one page load, so the loading and shown states can
 * be checked without a real page. Tests reach the activity's web view and other views through its
 * fields and inspect them with ShadowWebView.
 */
package com.telsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.bean.ArticleStore;
import com.telsarel.fragment.ArticleDetailFragmentTest;
import com.telsarel.fragment.RecommendFragmentTest;
import com.telsarel.helper.AppCache;
import com.telsarel.helper.JsBridge;
import com.telsarel.util.AppBootstrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends Harness {

    static void swipe(View view, float fromX, float toX) {
        // All events share one down time; their timestamps run from 0 to 100 ms in 10 ms steps, at
        // a fixed y of 100.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int i = 1; i < 10; i++) {
            // Nine moves land at even fractions of the way: from 600 to 50 the first lands at 545
            // and the ninth at 105, then UP comes at 50.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    static void pageLoads(WebActivity activity, String url) {
        WebViewClient client = shadowOf(activity.mWebContainer).getWebViewClient();
        client.onPageStarted(activity.mWebContainer, url, null);
        // onPageStarted must already show the loading view, so this is checked before the load is
        // finished.
        assertEquals(View.VISIBLE, activity.mLoadingView.getVisibility());
        client.onPageFinished(activity.mWebContainer, url);
        shadowOf(activity.mWebContainer).getWebChromeClient().onProgressChanged(activity.mWebContainer, 100);
        shadowOf(activity.mWebContainer).getWebChromeClient().onProgressChanged(activity.mWebContainer, 100);
    }

    @Test
    public void articleFromTheListLoadsMarksItReadAndSwipesToTheNext() {
        Fragment list = RecommendFragmentTest.launch();
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        // Row 2 is clicked; the list data maps position n to post 100 + n, as the URLs below show
        // for positions 2 and 12.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(list.getActivity()).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        ShadowWebView web = shadowOf(activity.mWebContainer);
        assertEquals("Article 2 of category 0", activity.mTitle.getText().toString());
        // A red channel under 0x80 means a dark text color.
        assertTrue("a dark title on the white header", Color.red(activity.mTitle.getCurrentTextColor()) < 0x80);
        String url = "http://app.example/article?post=102";
        assertEquals(url, web.getLastLoadedUrl());
        assertFalse("the page reads no files", activity.mWebContainer.getSettings().getAllowFileAccess());
        pageLoads(activity, url);
        assertEquals(View.VISIBLE, activity.mWebContainer.getVisibility());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        // Finishing the load records article 102 as read in AppCache.
        assertTrue("read", AppCache.getInstance(AppContext.getInstance()).containsArticleId(102));

        for (int i = 0; i < 10; i++) {
            // Ten right-to-left swipes advance ten articles, from position 2 to 12.
            swipe(activity.mWebContainer, 600, 50);
        }
        assertEquals("Article 12 of category 0", activity.mTitle.getText().toString());
        assertEquals("http://app.example/article?post=112", web.getLastLoadedUrl());
        pageLoads(activity, web.getLastLoadedUrl());
        idleFor(100);
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        // Once the clock has advanced, the source list has scrolled at least as far as row 12.
        assertTrue("the list follows the article", layout.findLastVisibleItemPosition() >= 12);
        swipe(activity.mWebContainer, 50, 600);
        assertEquals("Article 11 of category 0", activity.mTitle.getText().toString());

        WebViewClient client = web.getWebViewClient();
        String link = "http://app.example/article?post=150";
        client.shouldOverrideUrlLoading(activity.mWebContainer, link);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the link just followed.
        client.onReceivedError(activity.mWebContainer, -2, "offline", link);
        assertEquals(View.VISIBLE, activity.mLoadingFailView.getVisibility());
        activity.mLoadingFailView.performClick();
        // The retry reloads the failed link, not the article that was shown before it.
        assertEquals("the followed link that failed is tried again", link, web.getLastLoadedUrl());

        activity.mBackButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void pageBridgeSwitchesTheShareButtonsAndOpensTheShareDialog() {
        Intent intent = new Intent(AppContext.getInstance(), WebActivity.class).putExtra("init_url", "http://app.example/task");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(activity.mWebContainer).getJavascriptInterface("android");
        // The top-right share button starts INVISIBLE until the page declares itself shareable.
        assertEquals(View.INVISIBLE, activity.mShareButtonTopRight.getVisibility());

        // Code 10002 sets the title, shows both share buttons and asks the page for its thumbnail
        // through a javascript: URL.
        bridge.call(10002, "A page to share");
        idleFor(100);
        assertEquals("A page to share", activity.mTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.mShareButtonTopRight.getVisibility());
        assertEquals(View.VISIBLE, activity.mShareButton.getVisibility());
        assertTrue(shadowOf(activity.mWebContainer).getLastLoadedUrl().startsWith("javascript:window.android.getThumbImgUrl"));
        String thumbnail = "http://img.example/placeholder.png";
        // The page's answer makes the activity load the thumbnail; hadCached with 0 by 0 reads the
        // key that AppBootstrap.cacheImage's loads are stored under.
        bridge.getThumbImgUrl(thumbnail);
        waitFor("the thumbnail in the cache", () -> AppBootstrap.hadCached(thumbnail, 0, 0));
        activity.mShareButtonTopRight.performClick();
        idleFor(100);
        DialogFragment share = (DialogFragment) activity.getFragmentManager().findFragmentByTag("share");
        assertEquals(thumbnail, share.getArguments().getString("icon_url"));
        share.dismiss();
        idleFor(100);
        int[] at = new int[2];
        activity.mShareButton.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A raw DOWN and UP 50 ms apart at one point, 5 px inside the floating button, go through
        // the window's dispatch as a real tap would, reaching whatever touch handling the button
        // has.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idleFor(100);
        share = (DialogFragment) activity.getFragmentManager().findFragmentByTag("share");
        assertNotNull("a tap on the floating button shares too", share);
        share.dismiss();
        idleFor(100);

        bridge.call(10000, "Plain page");
        idleFor(100);
        // Code 10000 hides both buttons: the top-right one keeps its space as INVISIBLE, while the
        // floating one is GONE.
        assertEquals(View.INVISIBLE, activity.mShareButtonTopRight.getVisibility());
        assertEquals(View.GONE, activity.mShareButton.getVisibility());

        bridge.call(10003, "http://img.example/placeholder.png;Title;Words;http://app.example/article?post=101");
        idleFor(100);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("share"));
        assertFalse(activity.isFinishing());

        // With two fields instead of four, the message is ignored and the activity keeps running.
        bridge.call(10003, "http://img.example/placeholder.png;Title");
        idleFor(100);
        assertFalse("a share message short of fields is passed over", activity.isFinishing());
    }

    @Test
    public void aPositionWithTheListGoneOpensThePortal() {
        // With the shared article list emptied, position 3 has no article, so the activity loads
        // the portal page.
        ArticleStore.getInstance().replaceAll(new ArrayList<>());
        Intent intent = new Intent(AppContext.getInstance(), WebActivity.class).putExtra("position", 3);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://portal.example", shadowOf(activity.mWebContainer).getLastLoadedUrl());
    }

    @Test
    public void aCancelledFileChooserIsAnsweredAndThePageKeepsItsForm() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        pageLoads(activity, "http://portal.example/form");
        // Sets a marker as the last loaded URL, so any reload after the chooser would replace it.
        activity.mWebContainer.loadUrl("javascript:void(0)");

        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the ValueCallback and collects what the activity reports.
        shadowOf(activity.mWebContainer).getWebChromeClient().onShowFileChooser(activity.mWebContainer, answers::add, new ArticleDetailFragmentTest.Chooser());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancel with no data must still answer the callback, and it answers with null.
        assertEquals(Collections.singletonList(null), answers);
        assertEquals("not reloaded", "javascript:void(0)", shadowOf(activity.mWebContainer).getLastLoadedUrl());
    }
}
