/*
 * Tests sharing from WebActivity to WeChat and the paths around it. pageAskingToShare opens the
 * task page and has the page bridge ask for a share. tap presses a button of the share dialog and
 * returns the last request StandInWXAPI received. The tests cover both WeChat targets, the browser
 * fallback when WeChat is turned off, and how WXEntryActivity handles WeChat's answer.
 */
package com.telsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.telsarel.R;
import com.telsarel.api.ServerApi;
import com.telsarel.helper.JsBridge;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.service.DownloadService;
import com.telsarel.util.CommonUtil;
import com.telsarel.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends Harness {
    /**
     * The article URL the shares carry; its path and query must survive the host being swapped for
     * a share domain.
     */
    static final String PAGE = "http://app.example/article?post=101";

    static WebActivity pageAskingToShare() {
        Intent intent = new Intent(AppContext.getInstance(), WebActivity.class).putExtra("init_url", "http://app.example/task");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        share(activity);
        return activity;
    }

    static void share(WebActivity activity) {
        JsBridge bridge = (JsBridge) shadowOf(activity.mWebContainer).getJavascriptInterface("android");
        // Code 10003 takes four fields split by semicolons: thumbnail URL, title, description and
        // page URL.
        bridge.call(10003, "http://img.example/placeholder.png;Title;Words;" + PAGE);
        idleFor(100);
    }

    static SendMessageToWX.Req tap(WebActivity activity, int button) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("share");
        dialog.getView().findViewById(button).performClick();
        idleFor(100);
        // sentReq holds only the latest request, so each tap must be read before the next one.
        return (SendMessageToWX.Req) ((StandInWXAPI) activity.wxApi).sentReq;
    }

    @Test
    public void friendAndMomentsButtonsSendTheWebPageToWeChat() {
        // Fetches the share domains from the server; until they arrive, the rewritten URL asserted
        // below could not be built.
        ServerApi.freshDomains();
        waitFor("the share domains", () -> !VersionPrefs.getShareDomains().isEmpty());
        WebActivity activity = pageAskingToShare();

        SendMessageToWX.Req req = tap(activity, R.id.wechat_iv);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("friend", req.transaction);
        assertEquals("Title", req.message.title);
        assertEquals("Words", req.message.description);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // Either share domain may be picked, so the pattern accepts both share1 and share2.
        assertTrue(url, url.matches("http://share[12]\\.example/article\\?post=101"));
        // The same 32 KB bound that AppBootstrap's thumbnail compression aims for.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);

        // The page asks again so that a share dialog is open for the moments button.
        share(activity);
        req = tap(activity, R.id.wechat_circle_iv);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("circle", req.transaction);
    }

    @Test
    public void weChatTurnedOffSharesInABrowserOrOffersOne() {
        // An app id of "0" turns WeChat sharing off, so the share has to go through a browser.
        VersionPrefs.saveWXAppID("0");
        WebActivity activity = pageAskingToShare();
        DialogFragment tips = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tips");
        assertNotNull("no browser: the download is offered", tips);
        tips.getView().findViewById(R.id.tips_confirm_btn).performClick();
        // Confirming starts DownloadService for the browser's APK rather than opening an activity.
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://downloads.example/qqbrowser.apk", download.getStringExtra("url"));

        // This static flag is not reset by Harness, so it is cleared in finally; otherwise later
        // tests would still see a download running.
        DownloadService.downloading = true;
        try {
            share(activity);
            assertEquals("The browser is downloading…", ShadowToast.getTextOfLatestToast());
        } finally {
            DownloadService.downloading = false;
        }

        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.tencent.mtt";
        // Once the browser package is installed, sharing opens it with the page wrapped by
        // getBrowserShareUrl.
        shadowOf(activity.getPackageManager()).installPackage(browser);
        share(activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mtt", opened.getPackage());
        assertEquals(CommonUtil.getBrowserShareUrl(PAGE), opened.getDataString());
    }

    @Test
    public void weChatsAnswerIsCountedAndTheScreenCloses() {
        Intent answer = new Intent(AppContext.getInstance(), WXEntryActivity.class)
                .putExtra("errCode", 0).putExtra("transaction", "circle");
        // errCode 0 with transaction "circle", the tag the moments button sends, makes the
        // activity record both the general and the moments success event, then finish.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(activity.isFinishing());
        List<String> events = new ArrayList<>();
        // Analytics events reach the log under the MobclickAgent tag and are read here as plain
        // messages.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        assertTrue(events.toString(), events.contains("event share_to_wechat_succeed"));
        assertTrue(events.toString(), events.contains("event wechat_circle_share_succeed"));
    }
}
