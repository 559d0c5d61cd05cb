// Stand-in for the Umeng analytics SDK (not served in the form the app calls): keeps the key and
// channel the app sets.
package com.umeng.analytics;

public class AnalyticsConfig {
    static String appkey;
    static String channel;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
