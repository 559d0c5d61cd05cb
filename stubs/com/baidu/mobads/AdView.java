// Stand-in for the Baidu mobile ads SDK (an ad service, not rebuilt): with no ad server, the app
// id has nowhere to go.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    public static void setAppSid(Context context, String sid) {
    }
}
