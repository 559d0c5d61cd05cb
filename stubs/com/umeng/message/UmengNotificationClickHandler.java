// Stand-in for the Umeng push SDK's notification click handler; the app overrides openActivity.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Opens nothing here. The SDK's default starts the activity named in the message.
     */
    public void openActivity(Context context, UMessage msg) {
    }
}
