/*
 * Turns local broadcasts that carry a type code and a string into changes on the owning
 * WebActivity. Codes 10000 to 10002 set the page title and switch the activity's view state. Code
 * 10002 also runs page script to fetch a thumbnail and registers the WeChat share API again. Code
 * 10003 opens the share dialog from a semicolon-separated record.
 */
package com.telsarel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsarel.helper.WxShareHelper;

final class ActionReceiver extends BroadcastReceiver {

    /**
     * Target of every update; WebActivity registers this receiver in onCreate and unregisters it
     * in onDestroy, so it never outlives the activity's view lifetime.
     */
    final WebActivity activity;

    ActionReceiver(WebActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.ysjc.earnmoney.actionfromweb")) {
            // A missing type extra reads as 0, which matches no case, so such a broadcast changes
            // nothing.
            int type=intent.getIntExtra("type_from_web", 0);
            String message=intent.getStringExtra("info_from_web");
            switch (type) {
                case 10000:
                    activity.pageTitle=message;
                    activity.showPageState(10000);
                    break;
                case 10001:
                    activity.pageTitle=message;
                    activity.showPageState(type);
                    break;
                case 10002:
                    activity.pageTitle=message;
                    // Asks the page for the src of its first element with class thumbnail and
                    // hands it to the object registered as android; the answer arrives later
                    // through that bridge, not in this method.
                    activity.mWebContainer.loadUrl("javascript:window.android.getThumbImgUrl(document.getElementsByClassName('thumbnail')[0].src);");
                    activity.showPageState(type);
                    activity.wxApi=WxShareHelper.regToWechatForShare(activity);
                    break;
                case 10003:
                    // A null or blank record is ignored without opening any dialog.
                    if(message==null||message.trim().equals("")){
                        //nothing
                    }else {
                        // Fields are thumbnail URL, title, description and page URL; split drops
                        // trailing empties, so "a;b;c;" yields 3 fields and is dropped, while
                        // "t.png;Hi;Text;p.html" opens a dialog titled Hi.
                        String[] records=message.split(";");
                        if(records.length<4){
                            break;
                        }
                        String thumbnailUrl=records[0];
                        activity.showShareDialog(records[1],thumbnailUrl,records[2],records[3]);
                    }
                    break;
            }
        }
    }
}
