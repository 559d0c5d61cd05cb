// Stand-in for the WeChat SDK's factory (WeChat is a host app, not rebuilt).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here. The SDK keeps the id and can check WeChat's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI();
    }
}
