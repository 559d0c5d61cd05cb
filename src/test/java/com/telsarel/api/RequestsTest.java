/*
 * Exercises ServerApi and HttpClient against the Harness's test server. List and banner requests
 * report through a Reply callback. The blocking HttpClient calls run on a worker thread inside
 * failure, so their AppException can be caught and inspected. The tests check the parsed articles,
 * and that refusals and network, HTTP, JSON and server-logic failures carry the right type, code
 * and toast text. goOffline and goOnline switch the network between steps, so call order inside
 * each test matters: a page is only answered offline after an online request for that same page.
 */
package com.telsarel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.telsarel.AppException;
import com.telsarel.Harness;
import com.telsarel.bean.ArticleBannerInfo;
import com.telsarel.bean.ArticleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RequestsTest extends Harness {

    /**
     * What a list or banner request hands its callback.
     */
    static class Reply implements ResultCallback {
        /**
         * await reads null as no reply yet, so only a non-null success result or a failure ends
         * its wait.
         */
        Object result;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onFail(AppException e) {
            // A failure goes into the same field as a result, so callers tell them apart by the
            // type await returns, as the casts to AppException below do.
            result = e;
        }

        /**
         * Returns the list on success or the AppException on failure, whichever callback fired
         * first.
         */
        Object await() {
            waitFor("the reply", () -> result != null);
            return result;
        }
    }

    /**
     * Asks for one page of a category in the "up" direction and passes cache through unchanged;
     * page -1 is used below to make the server refuse.
     */
    static Object list(int category, int page, boolean cache) {
        Reply reply = new Reply();
        ServerApi.getArticleList(category, page, "up", reply, cache);
        return reply.await();
    }

    /**
     * The blocking HttpClient calls, off the main thread as the app makes them.
     */
    static AppException failure(Callable<Object> call) throws Exception {
        // A one-slot array lets the lambda hand its outcome back. The thread stores either the
        // caught exception or a marker string, both non-null, so the wait below ends whether the
        // call returns or throws.
        Object[] outcome = new Object[1];
        new Thread(() -> {
            try {
                call.call();
                outcome[0] = "no failure";
            } catch (Exception e) {
                outcome[0] = e;
            }
        }).start();
        waitFor("the request", () -> outcome[0] != null);
        // Anything but an AppException fails the test with its text, and that includes the marker
        // left by a call that succeeded.
        if (!(outcome[0] instanceof AppException)) {
            fail(String.valueOf(outcome[0]));
        }
        return (AppException) outcome[0];
    }

    @Test
    public void listsAndBannersComeThroughAndFailuresBecomeTheirText() throws Exception {
        // Category 8, page 0 gives six articles, whose url and image come through as the server
        // sent them.
        List<ArticleInfo> articles = (List<ArticleInfo>) list(8, 0, false);
        assertEquals(6, articles.size());
        assertEquals("Article 1 of category 8", articles.get(0).title);
        assertEquals("/article?post=139", articles.get(0).url);
        assertEquals("http://img.example/placeholder.png", articles.get(0).small);

        Reply banner = new Reply();
        ServerApi.getArticleBanner(0, banner);
        List<ArticleBannerInfo> banners = (List<ArticleBannerInfo>) banner.await();
        assertEquals(3, banners.size());
        assertEquals("Article 1 of category 0", banners.get(0).toArticleInfo().title);

        // Page -1 is refused, and the server's message becomes both the exception's msg and the
        // toast text.
        AppException refused = (AppException) list(8, -1, false);
        assertEquals("category_id, page and type (up or down) are needed", refused.getMsg());
        refused.toast();
        assertEquals("category_id, page and type (up or down) are needed", ShadowToast.getTextOfLatestToast());

        // Page 1 of category 8 was never fetched online, so offline it has nothing to fall back on
        // and the network failure text comes through.
        goOffline();
        assertEquals("Request failed, check the network", ((AppException) list(8, 1, false)).getMsg());
    }

    @Test
    public void offlineRequestsAnswerWithTheCachedCopy() throws Exception {
        // The online request for page 0 comes first. Offline, that page is then answered whether
        // cache is false or true, while page 1, never fetched, still yields an AppException.
        List<ArticleInfo> online = (List<ArticleInfo>) list(5, 0, false);
        goOffline();
        assertEquals(online.size(), ((List<ArticleInfo>) list(5, 0, false)).size());
        assertEquals(online.get(0).title, ((List<ArticleInfo>) list(5, 0, true)).get(0).title);
        assertEquals("nothing cached for page 1", AppException.class, list(5, 1, false).getClass());

        goOnline();
        // The same map is sent by both gets below, so the offline call repeats the online one
        // exactly.
        Map<String, String> params = new HashMap<>();
        params.put("type", "android");
        params.put("code", "1");
        params.put("package_name", "com.telsarel");
        String[] version = new String[2];
        // HttpClient.get blocks, so both calls run off the main thread, with goOffline between
        // them. An exception lands in version[1] so the wait still ends, and the equality check
        // then fails showing its text.
        new Thread(() -> {
            try {
                version[0] = HttpClient.get("http://api.example/appv2/version/new", params);
                goOffline();
                version[1] = HttpClient.get("http://api.example/appv2/version/new", params);
            } catch (Exception e) {
                version[1] = e.toString();
            }
        }).start();
        waitFor("the version twice", () -> version[1] != null);
        assertEquals("a get answers offline with its cached copy", version[0], version[1]);
    }

    @Test
    public void httpNetworkJsonAndServerFailuresAreTold() throws Exception {
        // A missing download comes back as HTTP 404, typed TYPE_HTTP and toasted with its status.
        AppException missing = failure(() -> HttpClient.get("http://downloads.example/none.apk", null));
        assertEquals(AppException.TYPE_HTTP, missing.getType());
        missing.toast();
        assertEquals("http error 404", ShadowToast.getTextOfLatestToast());

        // Text that is not JSON fails to parse and is reported as a json error.
        AppException json = failure(() -> HttpClient.parseResultObject("<html>"));
        json.toast();
        assertEquals("json error", ShadowToast.getTextOfLatestToast());

        // Parsed JSON with code 3 is turned into a failure: the code becomes the exception's code
        // and info its toast text.
        AppException logic = failure(() -> HttpClient.parseResultObject("{\"code\":3,\"info\":\"no such user\"}"));
        assertEquals(3, logic.getCode());
        logic.toast();
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());

        goOffline();
        // Offline, a post fails with TYPE_NETWORK rather than with an HTTP status.
        AppException offline = failure(() -> HttpClient.post("http://api.example/appv2/default/domains", null));
        assertEquals(AppException.TYPE_NETWORK, offline.getType());
        offline.toast();
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
    }
}
