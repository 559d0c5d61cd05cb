/*
 * Creates a WeChat API handle for the stored or manifest app id, registers that id, and keeps the
 * latest handle in a static field.
 */
package com.telsarel.helper;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxShareHelper {
    private static IWXAPI wxApi;
    public static IWXAPI regToWechatForShare(Activity activity) {
        String wxAppID = VersionPrefs.getWxAppID();
        wxApi = WXAPIFactory.createWXAPI(activity, wxAppID, true);
        wxApi.registerApp(wxAppID);
        return wxApi;
    }
}
