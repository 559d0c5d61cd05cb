/*
 * Static store for update info, share domains, the share app id and per-action schedule times in
 * the "new_version_info" SharedPreferences. It also has helpers that keep paging and banner flags
 * in AppCache. initSharedPreference must run before any method here that reads or writes prefs,
 * since the field starts null. Readers fall back to fixed defaults when a key is missing.
 */
package com.telsarel.helper;

import android.app.Activity;
import android.content.SharedPreferences;

import com.telsarel.AppContext;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.util.UmengUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VersionPrefs {
    private static final String TAG = VersionPrefs.class.getSimpleName();
    private static SharedPreferences prefs;

    public static void initSharedPreference() {
        prefs = AppContext.getInstance().getSharedPreferences("new_version_info", Activity.MODE_MULTI_PROCESS);
    }

    public static void saveVersionInfo(NewVersionInfo info) {
        prefs.edit().putInt("version_code", info.versionCode).apply();
        prefs.edit().putString("description", info.description).apply();
        prefs.edit().putString("download_url", info.downloadUrl).apply();
        prefs.edit().putBoolean("need_download", info.needDownload).apply();
        prefs.edit().putBoolean("must_update", info.mustUpdate).apply();
    }

    public static NewVersionInfo getVersionInfo() {
        NewVersionInfo info = new NewVersionInfo();
        // Missing keys give version 1, needDownload true, mustUpdate false and empty strings.
        info.versionCode = prefs.getInt("version_code", 1);
        info.needDownload = prefs.getBoolean("need_download", true);
        info.description = prefs.getString("description", "");
        info.downloadUrl = prefs.getString("download_url", "");
        info.mustUpdate = prefs.getBoolean("must_update", false);
        return info;
    }

    public static boolean isMeetPopTime() {
        long currentTime = System.currentTimeMillis();
        // Fires at most once per 86400000 ms (24 hours) and records the time only when it fires.
        // On the first run the stored default of 0 makes it fire at once.
        boolean shouldPop = currentTime - prefs.getLong("last_pop_update_dialog_time", 0) > 86400000;
        if (shouldPop) {
            prefs.edit().putLong("last_pop_update_dialog_time", currentTime).apply();
        }
        return shouldPop;
    }

    public static String getAccessToken() {
        return prefs.getString("access_token", "");
    }

    public static void saveShareDomains(String domains) {
        prefs.edit().putString("domains", domains).apply();
    }

    public static String getShareDomains() {
        return prefs.getString("domains","");
    }

    public static void saveWXAppID(String wxAppID) {
        prefs.edit().putString("wx_app_id", wxAppID).apply();
    }

    public static String getWxAppID() {
        // Falls back to the WX_APP_ID manifest meta-data when no id has been saved.
        return prefs.getString("wx_app_id", UmengUtil.getMetaDataByName("WX_APP_ID"));
    }

    public static long getNextTimeMillisByAction(String action) {
        long currentTimeMillis = System.currentTimeMillis();
        long defaultValue;
        // The notification action gets a three-day default; every other action gets ten minutes
        // from now.
        if (action.equals("com.ysjc.zbb.COME_NI_NOTIFICATION")) {
            defaultValue = currentTimeMillis + 3 * 24 * 60 * 60 * 1000L;  //每隔3天
        } else {
            defaultValue = currentTimeMillis + 600000L;  //如果获取不到,默认10 min
        }
        long nextTimeMillis = prefs.getLong(action, defaultValue);
        // The freshly computed default matches the stored value only when the key is missing, and
        // in that case it is saved. For example, with now at 1000, an unknown action stores and
        // returns 601000, and a later call returns 601000 instead of a new default.
        if (nextTimeMillis == defaultValue) {
            //save default
            saveNextTimeMillisByAction(action, defaultValue);
        }
        return nextTimeMillis;
    }

    public static void saveNextTimeMillisByAction(String action, long nextTimeMillis) {
        prefs.edit().putLong(action, nextTimeMillis).apply();
    }

    public static int getPreviousPage(int categoryId) {
        // Returns -1 when no page has been saved for the category.
        return AppCache.getInstance(AppContext.getInstance()).getInt(String.format(Locale.getDefault(), "previous_page_%d", categoryId), -1);
    }

    public static void savePreviousPage(int categoryId, int page) {
        AppCache.getInstance(AppContext.getInstance()).putInt(String.format(Locale.getDefault(), "previous_page_%d", categoryId), page);
    }

    public static boolean hasRecommendBannerCache() {
        return AppCache.getInstance(AppContext.getInstance()).getBoolean("recommend_banner_cache", false);
    }

    public static void setRecommendBannerHasCache(boolean hasRecommendBannerCache) {
        AppCache.getInstance(AppContext.getInstance()).putBoolean("recommend_banner_cache", hasRecommendBannerCache);
    }
}
