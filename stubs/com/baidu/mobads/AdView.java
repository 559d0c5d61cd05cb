// Stand-in for the Baidu mobile ads SDK (an ad service, not rebuilt): keeps the app id.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
