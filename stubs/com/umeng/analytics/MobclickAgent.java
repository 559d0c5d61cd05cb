// Stand-in for the Umeng analytics SDK (not served in the form the app calls). It sends nothing:
// it logs each page and event under the tag "MobclickAgent", and answers online parameters from
// those it holds, none unless the analytics service delivered some.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    static final Map<String, String> onlineParams = new HashMap<>();

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "online config of " + AnalyticsConfig.appkey + " on " + AnalyticsConfig.channel);
    }

    public static String getConfigParams(Context context, String key) {
        String value = onlineParams.get(key);
        return value == null ? "" : value;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
