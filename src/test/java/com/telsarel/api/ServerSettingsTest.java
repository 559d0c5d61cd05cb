/*
 * Checks that ServerApi.freshDomains and freshWxAppID store the server's share domains and app id
 * in VersionPrefs. It then checks that CommonUtil.getShareUrl moves article urls onto those
 * domains. Until the fetch finishes, the app id reads the manifest's value, so the wait needs both
 * settings to change.
 */
package com.telsarel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telsarel.Harness;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ServerSettingsTest extends Harness {

    @Test
    public void shareDomainsAndWeChatIdAreSavedAndShareUrlsMoveToAShareDomain() {
        assertEquals("the manifest's id until the server's comes", "wx_app_placeholder", VersionPrefs.getWxAppID());
        ServerApi.freshDomains();
        ServerApi.freshWxAppID();
        waitFor("the settings", () -> !VersionPrefs.getShareDomains().isEmpty() && VersionPrefs.getWxAppID().equals("wx_stand_in_app"));
        assertEquals("share1.example,share2.example", VersionPrefs.getShareDomains());

        Set<String> used = new HashSet<>();
        // The domain chosen varies between calls, so forty calls are made to see both. The text
        // before ".example" shows which domain was used, and the path must be kept.
        for (int i = 0; i < 40; i++) {
            String url = CommonUtil.getShareUrl("http://app.example/article?post=7");
            assertTrue(url, url.endsWith(".example/article?post=7"));
            used.add(url.substring(0, url.indexOf(".example")));
        }
        assertEquals(2, used.size());
        // A bare host with no path, or a url on a host other than the app's, comes back unchanged.
        assertEquals("http://app.example", CommonUtil.getShareUrl("http://app.example"));
        assertEquals("http://other.example/post", CommonUtil.getShareUrl("http://other.example/post"));
    }
}
