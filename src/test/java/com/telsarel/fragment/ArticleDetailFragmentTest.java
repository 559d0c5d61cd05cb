/*
 * Drives an ArticleDetailFragment inside a test Host activity that records every WebPageListener
 * callback, and plays WebView client events by hand through Robolectric's shadows. The first test
 * follows one load. The relative article url becomes a full one, and the loading view hides the
 * WebView until the page finishes. An error shows the failure view, whose click reloads the
 * article, and the host hears start, title, finished and a state report. The second test checks
 * that a cancelled file chooser answers the page's callback with null and leaves the page loaded.
 */
package com.telsarel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsarel.Harness;
import com.telsarel.bean.ArticleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleDetailFragmentTest extends Harness {

    /**
     * A host of the fragment, as a page of article screens would be.
     */
    public static class Host extends FragmentActivity implements WebPageListener {
        /**
         * Kept in arrival order, so the test checks both which callbacks came and their sequence.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onPageFinished(String url) {
            events.add("finished " + url);
        }

        @Override
        public void onTitleChanged(String url, String title) {
            events.add("title " + title);
        }

        @Override
        public void onStateChanged(String url, String title) {
            events.add("state " + title);
        }

        @Override
        public void onPageStartLoad(String url) {
            events.add("start " + url);
        }
    }

    /**
     * What a page's upload field asks of the file chooser.
     */
    public static class Chooser extends WebChromeClient.FileChooserParams {
        /**
         * Fixed answers for an image upload field; the parts a chooser title or filename hint
         * would fill are left null.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /**
     * Builds the fragment from an article with only a relative url. commitNow adds it at once, so
     * its view exists on return. It is then marked visible to the user.
     */
    static ArticleDetailFragment shown(Host host) {
        ArticleInfo article = new ArticleInfo();
        article.url = "/article?post=101";
        ArticleDetailFragment fragment = ArticleDetailFragment.newInstance(article);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Test
    public void showsTheArticleWithLoadingAndFailureViewsAndReportsToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArticleDetailFragment fragment = shown(host);

        WebView web = fragment.getWebView();
        String url = "http://articles.example/article?post=101";
        // The relative url comes back joined to the article host.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertFalse("the page reads no files", web.getSettings().getAllowFileAccess());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Page start shows the loading view and hides the WebView until the page finishes.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, fragment.getLoadingView().getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // The title arrives before the finish, so the host hears the title event before the
        // finished one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "The article");
        client.onPageFinished(web, url);
        assertEquals(View.GONE, fragment.getLoadingView().getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("The article", fragment.getTitle());

        // A receive error shows the failure view over the page.
        client.onReceivedError(web, -2, "offline", url);
        assertEquals(View.VISIBLE, fragment.getLoadFailedView().getVisibility());
        // Loading a blank page first proves that the click below really reloads the article,
        // rather than the last url simply staying in place.
        web.loadUrl("about:blank");
        fragment.getLoadFailedView().performClick();
        assertEquals("retry", url, shadowOf(web).getLastLoadedUrl());

        // Hiding and then showing the fragment again is what brings the state report that ends the
        // expected list.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        List<String> expected = new ArrayList<>();
        expected.add("start " + url);
        expected.add("title The article");
        expected.add("finished " + url);
        expected.add("state The article");
        // Exactly these four events, in this order; the error and the retry add none.
        assertEquals(expected, host.events);

        // a page shown after being hidden, with no visible hint, loads its article too
        ArticleInfo article = new ArticleInfo();
        article.url = "/article?post=102";
        ArticleDetailFragment shown = ArticleDetailFragment.newInstance(article);
        // Added hidden, then shown in a second transaction with setUserVisibleHint never called;
        // the show alone must load post 102.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).hide(shown).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(shown).commitNow();
        assertEquals("http://articles.example/article?post=102", shadowOf(shown.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aCancelledFileChooserIsAnsweredAndThePageStays() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArticleDetailFragment fragment = shown(host);
        WebView web = fragment.getWebView();
        web.loadUrl("http://articles.example/form");

        List<Uri[]> answers = new ArrayList<>();
        // answers::add stands in for the page's ValueCallback and collects what the fragment hands
        // back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new Chooser());
        // The fragment starts the chooser for a result on the host, so the cancel is fed back
        // through the host and must reach the fragment.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancel is answered exactly once, with null, so the upload field is not left waiting.
        assertEquals(Collections.singletonList(null), answers);
        // Cancelling neither reloads nor navigates: the form is still the last loaded url.
        assertEquals("http://articles.example/form", shadowOf(web).getLastLoadedUrl());
    }
}
