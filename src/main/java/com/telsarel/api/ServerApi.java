/*
 * Provides the app's server calls. The version check blocks the caller, while domain and WeChat-id
 * refreshes run on their own threads and save results to VersionPrefs. Article list and banner
 * requests start PostListTask or BannerTask and report through a ResultCallback.
 */
package com.telsarel.api;

import android.text.TextUtils;

import com.telsarel.AppContext;
import com.telsarel.AppException;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.service.CheckNewVersionService;
import com.telsarel.util.AppUpdateUtil;
import com.telsarel.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务端接口
 */
public class ServerApi {
    static final String TAG = ServerApi.class.getSimpleName();

    /**
     * 检查新版本
     */
    public static JSONObject checkVersion() {
        // With no network, null is returned at once and no request is made.
        if (CommonUtil.isNetworkAvailable()) {
            Map<String, String> params = new HashMap<>(3);
            params.put("type", "android");
            params.put("code", String.valueOf(AppUpdateUtil.getVersionCode()));
            params.put("package_name", AppContext.getInstance().getPackageName());
            try {
                String result = HttpClient.get("http://api.example/appv2/version/new", params);
                // On a zero code this returns the envelope's "data" object, which may be null.
                return HttpClient.parseResultObject(result);
            } catch (AppException e) {
                // A server-side logic error falls back to the version info saved in VersionPrefs.
                // For example, local code 10 and saved code 12 with mustUpdate set starts the APK
                // download.
                if (e.getType() == AppException.TYPE_LOGIC) {
                    int localCode = AppUpdateUtil.getVersionCode();
                    NewVersionInfo newVersion = VersionPrefs.getVersionInfo();
                    if (localCode < newVersion.versionCode && newVersion.mustUpdate) { // 强制更新        		
                        CheckNewVersionService.downloadApk(newVersion);
                    }
                }
                // Network and JSON errors, and logic errors without a forced update, all return
                // null.
                return null;
            }
        }
        return null;
    }

    public static void freshDomains() {
        // Fire-and-forget: a new thread each call, with no result or error reported to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpClient.post("http://api.example/appv2/default/domains", null);
                    if (!TextUtils.isEmpty(result)) {
                        // 保存share domains
                        VersionPrefs.saveShareDomains(result);
                    }
                } catch (AppException e) {
                    // ignore
                }

            }
        }).start();
    }

    public static void freshWxAppID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>(2);
                params.put("platform_id", "android");
                params.put("package_name", AppContext.getInstance().getPackageName());

                try {
                    String result = HttpClient.post("http://api.example/appv2/version/wxid", params);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = HttpClient.parseJsonString(result);
                        if (jsonObject.optInt("code") == 0) {
                            // optString returns the JSON text of "data" whether the server sent it
                            // as a string or an object, so parsing it again works for both.
                            JSONObject data = HttpClient.parseJsonString(jsonObject.optString("data"));
                            String wxid = data.optString("wxid");
                            if (!TextUtils.isEmpty(wxid)) {
                                VersionPrefs.saveWXAppID(wxid);
                            }
                        }
                    }

                } catch (AppException e) {
                    // ignore
                }
            }
        }).start();
    }

    public static void getArticleList(int categoryId, int page, String type, ResultCallback callback) {
        // Defaults to isCache false, so the network is always tried first.
        getArticleList(categoryId, page, type, callback, false);
    }

    public static void getArticleList(int categoryId, int page, String type, ResultCallback callback, boolean isCache) {
        // A new task is created for each call, because each task object is executed once here.
        PostListTask postListTask = new PostListTask(categoryId, page, type, isCache, callback);
        postListTask.execute();
    }

    public static void getArticleBanner(int categoryId, ResultCallback callback) {
        // Defaults to isCache false.
        getArticleBanner(categoryId, callback, false);
    }

    public static void getArticleBanner(int categoryId, ResultCallback callback, boolean isCache) {
        BannerTask bannerTask = new BannerTask(categoryId, isCache, callback);
        bannerTask.execute();
    }
}
